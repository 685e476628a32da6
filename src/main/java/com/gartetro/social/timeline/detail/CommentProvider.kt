/*
 * Tells the shared recycler framework how to build comment rows for the entry detail list: it
 * supplies a `LazyItemView` over the comment detail layout and binds it with
 * `EntryCommentPresenter`.
 */
package com.gartetro.social.timeline.detail

import android.view.ViewGroup
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView
import com.gartetro.keep.commonui.mvp.recyclerview.LazyItemView
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory
import com.gartetro.social.R
import com.gartetro.social.timeline.detail.model.EntryCommentModel
import com.gartetro.social.timeline.detail.presenter.EntryCommentPresenter

/**
 * provider of comment
 */
class CommentProvider : PresenterFactory<EntryCommentModel, ItemView> {

    override fun createView(parent: ViewGroup): ItemView {
        return LazyItemView(parent, R.layout.panel_entry_comment_detail)
    }

    /**
     * Each created view gets its own presenter.
     */
    override fun createPresenter(view: ItemView): ItemPresenter<EntryCommentModel, ItemView> {
        return EntryCommentPresenter(view)
    }
}
