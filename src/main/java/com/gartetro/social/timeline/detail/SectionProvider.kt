/*
 * Supplies the section-label row for the entry detail list: createView wraps
 * panel_entry_section_label in a LazyItemView, and createPresenter gives
 * EntrySectionLabelPresenter that view plus a feed sync repository.
 */
package com.gartetro.social.timeline.detail

import android.view.ViewGroup
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView
import com.gartetro.keep.commonui.mvp.recyclerview.LazyItemView
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory
import com.gartetro.social.R
import com.gartetro.social.data.FeedSyncRepoFactory
import com.gartetro.social.timeline.detail.model.EntrySectionModel
import com.gartetro.social.timeline.detail.presenter.EntrySectionLabelPresenter

class SectionProvider : PresenterFactory<EntrySectionModel, ItemView> {

    override fun createView(parent: ViewGroup): ItemView =
            LazyItemView(parent, R.layout.panel_entry_section_label)

    /**
     * A new FeedSyncRepoFactory is built on every call, and the presenter gets whatever repository
     * it returns.
     */
    override fun createPresenter(view: ItemView):
            ItemPresenter<EntrySectionModel, ItemView> =
            EntrySectionLabelPresenter(view, FeedSyncRepoFactory().getFeedSyncRepository())
}
