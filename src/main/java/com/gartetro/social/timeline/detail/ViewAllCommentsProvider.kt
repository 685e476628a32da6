/*
 * Supplies the view-all-comments row: createView wraps item_view_all_comments in a LazyItemView
 * under the given parent, and createPresenter attaches an EntryViewCommentsItemPresenter to the
 * received view, typed for ViewCommentsModel items.
 */
package com.gartetro.social.timeline.detail

import android.view.ViewGroup
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView
import com.gartetro.keep.commonui.mvp.recyclerview.LazyItemView
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory
import com.gartetro.social.R
import com.gartetro.social.timeline.detail.model.ViewCommentsModel
import com.gartetro.social.timeline.detail.presenter.EntryViewCommentsItemPresenter

class ViewAllCommentsProvider : PresenterFactory<ViewCommentsModel, ItemView> {

    override fun createView(parent: ViewGroup): ItemView =
            LazyItemView(parent, R.layout.item_view_all_comments)

    override fun createPresenter(view: ItemView):
            ItemPresenter<ViewCommentsModel, ItemView> = EntryViewCommentsItemPresenter(view)
}
