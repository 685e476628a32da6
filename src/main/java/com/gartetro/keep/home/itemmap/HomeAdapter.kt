/*
 * Maps each HomeBaseModel row to a view and a presenter by its ItemType. Titles and train items
 * get their own view-presenter pairs, and every other type becomes a zero-height placeholder. The
 * click listener given to the constructor reaches only the train-item presenters.
 */
package com.gartetro.keep.home.itemmap

import android.view.View
import android.view.ViewGroup
import com.gartetro.keep.commonui.framework.adapter.recycler.PresenterRecyclerAdapter
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.home.mvp.presenter.HomeTitlePresenter
import com.gartetro.keep.home.mvp.presenter.HomeTrainPresenter
import com.gartetro.keep.home.mvp.presenter.Item0dpHeightPresenter
import com.gartetro.keep.home.mvp.model.HomeBaseModel
import com.gartetro.keep.home.mvp.view.HomeTitleItemView
import com.gartetro.keep.home.mvp.view.HomeTrainItemView
import com.gartetro.keep.home.mvp.view.Item0dpHeightView

open class HomeAdapter(private val clickListener: (() -> Unit)?) : PresenterRecyclerAdapter<HomeBaseModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        // viewType is the ordinal returned by getItemViewType, so values()[viewType] recovers the
        // row's ItemType.
        return when(HomeBaseModel.ItemType.values()[viewType]) {
            HomeBaseModel.ItemType.TITLE -> HomeTitleItemView.factory.inflate(parent)
            HomeBaseModel.ItemType.TRAIN_ITEM -> HomeTrainItemView.factory.inflate(parent)
            else -> return Item0dpHeightView.factory.inflate(parent)
        }
    }

    override fun createPresenter(view: View, viewType: Int): BasePresenter<*, *>? {
        // The casts below depend on createView having built the matching view class for the same
        // type, so the two when blocks must change together.
        when(HomeBaseModel.ItemType.values()[viewType]) {
            HomeBaseModel.ItemType.TITLE -> return HomeTitlePresenter(view as HomeTitleItemView)
            HomeBaseModel.ItemType.TRAIN_ITEM -> return HomeTrainPresenter(view as HomeTrainItemView,clickListener)
            else -> return Item0dpHeightPresenter( view as Item0dpHeightView)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal is used as the view type, so reordering ItemType changes these numbers but
        // keeps both mappings consistent.
        return (getItem(position) as HomeBaseModel).type.ordinal
    }
}
