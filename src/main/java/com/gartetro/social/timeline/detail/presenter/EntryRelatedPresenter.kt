/*
 * Shows a related entry as a row with cover, title, author, view count and video duration, and
 * opens the entry's schema when the row is tapped. Every field goes through findEntryData, which
 * reads the currently bound model on each call, so the click handler uses whatever entry is bound
 * at tap time.
 */
package com.gartetro.social.timeline.detail.presenter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.gartetro.keep.common.utils.TimeFormatUtils
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterViewHolder
import com.gartetro.keep.data.model.social.EntryData
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.social.R
import com.gartetro.social.timeline.detail.model.RelatedEntryModel
import com.gartetro.social.timeline.mvp.presenter.formatCount

class EntryRelatedPresenter(itemView: ItemView) : ItemPresenter<RelatedEntryModel, ItemView>(itemView) {

    private fun findEntryData(): EntryData? {
        return model?.entryData
    }

    override fun attach(itemViewHolder: PresenterViewHolder<in RelatedEntryModel, ItemView>, view: View) {
        view.setOnClickListener {
            val schema = findEntryData()?.schema
            // A missing or blank schema makes the tap do nothing.
            if (!schema.isNullOrBlank()) {
                SchemaRouter2.openSchema(itemView.view.context, schema)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(model: RelatedEntryModel, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)
        val view = itemView.view
        findEntryData()?.firstPicture?.let {
            // A missing or blank picture leaves the cover view as it is.
            if (it.isNotBlank()) {
                view.findViewById<KeepImageView>(R.id.cover).loadUrl(it)
            }
        }
        view.findViewById<TextView>(R.id.title).text = findEntryData()?.title
        val author = findEntryData()?.author?.name ?: ""
        // For author "Ann" the text starts "Ann ·  " with two spaces, followed by the
        // article_views string filled with the formatted view count.
        view.findViewById<TextView>(R.id.description).text =
                "$author ·  ${view.resources.getString(R.string.article_views, findEntryData()?.viewCount?.formatCount())}"
        val duration = (findEntryData()?.videoInfo?.duration ?: 0).toLong()
        val durationLabel = view.findViewById<TextView>(R.id.durationLabel)
        // A missing duration counts as 0, and INVISIBLE keeps the label's space when it is hidden.
        if (duration > 0) {
            durationLabel.visibility = View.VISIBLE
            durationLabel.text = TimeFormatUtils.formatMinutesSeconds(duration)
        } else {
            durationLabel.visibility = View.INVISIBLE
        }
    }
}
