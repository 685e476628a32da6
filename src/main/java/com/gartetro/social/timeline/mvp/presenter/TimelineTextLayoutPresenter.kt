package com.gartetro.social.timeline.mvp.presenter

import android.graphics.Color
import android.text.method.LinkMovementMethod
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.social.timeline.mvp.model.TimelineTextLayoutModel
import com.gartetro.social.timeline.mvp.view.TimelineTextViewLayout

/**
 * Binds expandable text to a model whose visible flag holds the expanded state.
 */
class TimelineTextLayoutPresenter(itemView: TimelineTextViewLayout) :
        ItemPresenter<TimelineTextLayoutModel, TimelineTextViewLayout>(itemView) {

    init {
        itemView.apply {
            contentView.movementMethod = LinkMovementMethod.getInstance()
            // The tap highlight on links is fully transparent.
            contentView.highlightColor = Color.TRANSPARENT

            setOnStateButtonClickListener {
                // Keeps the result on the model so a later bind restores the same collapsed state.
                model?.collapsed =
                        toggleCollapsed()
            }
        }
    }

    override fun bind(model: TimelineTextLayoutModel, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)

        with(itemView) {
            setText(model.text)
            setCollapsed(model.collapsed)
        }
    }
}
