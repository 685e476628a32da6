/*
 * Lists comments for one entry and keeps the list in step with the RecyclerView through a replace
 * call and three targeted edits: append, insert at the top, and remove. The entry callback set
 * from outside is attached to each created delegate presenter. Inserts and removals report the new
 * item count to an optional listener.
 */
package com.gartetro.social.timeline.article

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.MultiTypeAdapter
import com.gartetro.social.timeline.callback.EntryItemDelegate
import com.gartetro.social.timeline.callback.OnEntryActionCallback
import com.gartetro.social.timeline.mvp.model.DetailCommentModel
import com.gartetro.social.timeline.mvp.provider.DetailCommentViewProvider

class CommentsAdapter : MultiTypeAdapter() {
    private var entryCallback: OnEntryActionCallback? = null
    private var countListener: ((Int) -> Unit)? = null

    init {
        registerItemType(DetailCommentModel::class.java, DetailCommentViewProvider::class.java)
    }

    fun setEntryCallback(callback: OnEntryActionCallback?) {
        entryCallback = callback
    }

    fun setCountListener(listener: ((Int) -> Unit)?) {
        countListener = listener
    }

    /**
     * With no entry callback set, no presenter gets one, even if it is an EntryItemDelegate.
     */
    override fun onItemCreated(itemPresenter: ItemPresenter<*, *>) {
        entryCallback?.let {
            if (itemPresenter is EntryItemDelegate) {
                itemPresenter.setActionCallback(it)
            }
        }
    }

    fun replaceComments(list: List<DetailCommentModel>) {
        setItems(list, true)
    }

    /**
     * Notifies only the inserted range: with 10 items and 5 appended, rows 10 to 14 are reported;
     * the count listener is not called here.
     */
    fun appendComments(list: List<DetailCommentModel>) {
        val lastPosition = items.size
        items.addAll(list)
        notifyItemRangeInserted(lastPosition, list.size)
    }

    /**
     * The new comment goes to the top, position 0, and the count listener then receives the new
     * size.
     */
    fun insertComment(model: DetailCommentModel) {
        items.add(0, model)
        notifyItemInserted(0)
        notifyCountChanged()
    }

    /**
     * Out-of-range positions are ignored, so a stale position cannot throw.
     */
    fun removeComment(position: Int) {
        if (position == -1 || position < 0 || position >= items.size) {
            return
        }
        items.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds the rows that shifted up so their positions stay current; with 5 items, removing
        // position 1 leaves 4 and rebinds positions 1 to 3.
        notifyItemRangeChanged(position, items.size - position)
        notifyCountChanged()
    }

    private fun notifyCountChanged() {
        countListener?.invoke(items.size)
    }
}
