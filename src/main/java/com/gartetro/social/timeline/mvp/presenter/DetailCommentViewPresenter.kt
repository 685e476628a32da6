/*
 * Presents one comment row in an entry's detail list. bind fills text, name, formatted time and
 * avatar; attach adds a long press that offers delete for deletable comments and reports it to the
 * callback from setActionCallback.
 */
package com.gartetro.social.timeline.mvp.presenter

import android.app.AlertDialog
import android.view.View
import com.gartetro.keep.common.utils.DateUtils2
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterViewHolder
import com.gartetro.social.R
import com.gartetro.social.timeline.callback.EntryItemDelegate
import com.gartetro.social.timeline.callback.OnEntryActionCallback
import com.gartetro.social.timeline.mvp.model.DetailCommentModel
import com.gartetro.social.timeline.mvp.view.DetailCommentView

class DetailCommentViewPresenter(itemView: DetailCommentView) : ItemPresenter<DetailCommentModel, DetailCommentView>(itemView), EntryItemDelegate {

    /**
     * While null, picking delete in the dialog does nothing.
     */
    private var callback: OnEntryActionCallback? = null

    override fun attach(itemViewHolder: PresenterViewHolder<in DetailCommentModel,
            DetailCommentView>, view: View) {
        view.setOnLongClickListener {
            // The model is read at press time, so the handler installed once in attach follows
            // whichever comment is bound later.
            model?.let {
                if (it.deletable) {
                    AlertDialog.Builder(itemView.context)
                            .setItems(arrayOf(itemView.context.getString(R.string.intl_delete))) { _, which ->
                                if (which == 0) {
                                    // adapterPosition is read when the item is picked, so it
                                    // reflects the row's current place even if the list shifted
                                    // after binding.
                                    callback?.onDeleteComment(it.commentId, itemViewHolder.adapterPosition)
                                }
                            }.show()
                }
            }

            // Returning false leaves the long press unconsumed, so other handling of it still
            // runs.
            false
        }
    }

    override fun bind(model: DetailCommentModel, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)
        itemView.contentText.text = model.text
        itemView.nameText.text = model.name
        itemView.createTimeText.text = DateUtils2.formatIsoDate(model.time)
        itemView.avatarView.setAvatar(model.userId, model.avatar, model.name)
    }

    override fun setActionCallback(listener: OnEntryActionCallback) {
        this.callback = listener
    }
}
