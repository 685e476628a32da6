package com.gartetro.social.timeline.detail.presenter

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
        // A missing author or time leaves those views as they were, including text from an earlier
        // bind of a recycled view.
        model.comment.author?.let {
            bindAuthor(view.findViewById<AvatarView>(R.id.avatar), it)
            view.findViewById<TextView>(R.id.nameLabel).text = it.name
        }
        model.comment.time?.let {
            view.findViewById<TextView>(R.id.timeLabel).text = TimelineDateUtils.formatDate(view.context, it)
        }

        view.findViewById<TextView>(R.id.content).text = model.comment.content
    }
}
