/*
 * Supplies daily check-in cells to a recycler list: each cell is an inflated item view paired with
 * a presenter that fills it from its item.
 */
package com.gartetro.keep.coins

import android.view.View
import android.view.ViewGroup
import com.gartetro.keep.commonui.framework.adapter.recycler.PresenterRecyclerAdapter
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.framework.presenter.PresenterView

class CoinsDailyCheckAdapter : PresenterRecyclerAdapter<CoinsDailyCheckItem>() {

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        return CoinsDailyCheckItemView.inflate(parent)
    }

    override fun createPresenter(view: View, viewType: Int): BasePresenter<*, *> {
        // The cast holds because createView returns this view type for every viewType.
        return CoinsDailyCheckViewHolder(view as CoinsDailyCheckItemView)
    }
}
