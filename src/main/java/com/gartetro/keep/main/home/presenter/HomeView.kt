package com.gartetro.keep.main.home.presenter

import com.gartetro.keep.home.mvp.model.HomeBaseModel
import com.gartetro.keep.home.mvp.model.MetricsModel

/**
 * Receives what HomePresenter builds: the stats header and the full item list.
 */
interface HomeView {

    fun showTotalStats(data: MetricsModel)
    fun showItems(items: List<HomeBaseModel>)

    /**
     * Fed by whether training logs wait to be sent; null values never reach it.
     */
    fun setTrainingDraftIconVisible(visible: Boolean)
}
