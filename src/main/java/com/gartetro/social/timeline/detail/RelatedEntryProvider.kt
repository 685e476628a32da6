/*
 * Supplies the row view and presenter for related entries in a recycler list: createView wraps
 * layout_related_entry_item in a LazyItemView under the given parent, and createPresenter attaches
 * an EntryRelatedPresenter to the ItemView it receives, which is typed for RelatedEntryModel
 * items.
 */
package com.gartetro.social.timeline.detail

import android.view.ViewGroup
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView
import com.gartetro.keep.commonui.mvp.recyclerview.LazyItemView
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory
import com.gartetro.social.R
import com.gartetro.social.timeline.detail.model.RelatedEntryModel
import com.gartetro.social.timeline.detail.presenter.EntryRelatedPresenter

class RelatedEntryProvider : PresenterFactory<RelatedEntryModel, ItemView> {

    override fun createView(parent: ViewGroup): ItemView =
            LazyItemView(parent, R.layout.layout_related_entry_item)

    override fun createPresenter(view: ItemView):
            ItemPresenter<RelatedEntryModel, ItemView> = EntryRelatedPresenter(view)
}
