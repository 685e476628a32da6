/*
 * Fills a comment row with the author's avatar and name, the formatted time and the text, and
 * looks each view up by id on every bind.
 */
package com.gartetro.social.timeline.detail.presenter

import android.view.View
import android.widget.TextView
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView
import com.gartetro.keep.widgets.AvatarView
import com.gartetro.social.R
import com.gartetro.social.timeline.detail.model.EntryCommentModel
import com.gartetro.social.timeline.mvp.presenter.bindAuthor
import com.gartetro.social.timeline.utils.TimelineDateUtils

class EntryCommentPresenter(itemView: ItemView) : ItemPresenter<EntryCommentModel, ItemView>(itemView) {

    override fun bind(model: EntryCommentModel, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)
        val view = itemView.view
        // A missing author or time clears those views, so a recycled view shows nothing from an
        // earlier bind.
        model.comment.author?.let {
            view.findViewById<AvatarView>(R.id.avatar).visibility = View.VISIBLE
            bindAuthor(view.findViewById<AvatarView>(R.id.avatar), it)
            view.findViewById<TextView>(R.id.nameLabel).text = it.name
        } ?: run {
            // INVISIBLE rather than GONE keeps the avatar's space, so the row layout does not
            // shift.
            view.findViewById<AvatarView>(R.id.avatar).visibility = View.INVISIBLE
            view.findViewById<TextView>(R.id.nameLabel).text = null
        }
        model.comment.time?.let {
            view.findViewById<TextView>(R.id.timeLabel).text = TimelineDateUtils.formatDate(view.context, it)
        } ?: run { view.findViewById<TextView>(R.id.timeLabel).text = null }

        // This is assigned on every bind, replacing the text from an earlier bind.
        view.findViewById<TextView>(R.id.content).text = model.comment.content
    }
}
