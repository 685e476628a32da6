/*
 * Tells the shared recycler framework how to build the description row at the top of the entry
 * detail list: it supplies a `LazyItemView` over the description layout and binds it with
 * `EntryDescriptionPresenter`.
 */
package com.gartetro.social.timeline.detail

import android.view.ViewGroup
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView
import com.gartetro.keep.commonui.mvp.recyclerview.LazyItemView
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory
import com.gartetro.social.R
import com.gartetro.social.timeline.detail.model.EntryDescriptionModel
import com.gartetro.social.timeline.detail.presenter.EntryDescriptionPresenter

/**
 * provider of description
 */
class DescriptionProvider : PresenterFactory<EntryDescriptionModel, ItemView> {

    override fun createView(parent: ViewGroup): ItemView {
        return LazyItemView(parent, R.layout.panel_entry_description)
    }

    /**
     * Each created view gets its own presenter.
     */
    override fun createPresenter(view: ItemView): ItemPresenter<EntryDescriptionModel, ItemView> {
        return EntryDescriptionPresenter(view)
    }
}
