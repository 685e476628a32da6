/*
 * Fills an article card from its model and opens the model's schema on a tap. The expanded flag
 * decides whether the cover shows. The description line joins the author name and a formatted view
 * count.
 */
package com.gartetro.social.timeline.mvp.presenter

import android.view.View
import android.widget.TextView
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.social.R
import com.gartetro.social.timeline.mvp.model.TimelineArticleModel

/**
 * An article card (see toArticleModel). A collapsed card hides its cover; a tap opens the schema.
 */
class TimelineArticlePresenter(view: ItemView) : ItemPresenter<TimelineArticleModel, ItemView>(view) {
    init {
        // Set once, the listener reads the model at tap time, so a recycled row needs no new
        // listener; a null schema ignores the tap.
        view.view.setOnClickListener { v -> model?.schema?.let { SchemaRouter2.openSchema(v.context, it) } }
    }

    override fun bind(model: TimelineArticleModel, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)
        val root = itemView.view
        root.findViewById<KeepImageView>(R.id.cover).apply {
            visibility = if (model.expanded) View.VISIBLE else View.GONE
            // A null or blank URL skips loading.
            if (!model.coverUrl.isNullOrBlank()) loadUrl(model.coverUrl)
        }
        root.findViewById<TextView>(R.id.title).text = model.title
        // A missing author becomes an empty name and a missing view count is formatted as 0.
        root.findViewById<TextView>(R.id.description).text =
            "${model.authorName ?: ""} ·  ${root.resources.getString(R.string.article_views, (model.viewCount ?: 0).formatCount())}"
    }
}
