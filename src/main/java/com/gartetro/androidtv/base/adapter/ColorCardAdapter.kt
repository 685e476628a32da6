/*
 * Leanback adapter for color cards: a single ColorCardItemPresenter made with the adapter is
 * returned by the selector for every item, so each model added through addColorCard renders with
 * that presenter.
 */
package com.gartetro.androidtv.base.adapter

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import com.gartetro.androidtv.base.model.ColorCardModel
import com.gartetro.androidtv.base.presenter.ColorCardItemPresenter

class ColorCardAdapter : ArrayObjectAdapter() {

    private val presenter = ColorCardItemPresenter()

    fun addColorCard(model: ColorCardModel) = add(model)

    init {
        presenterSelector = object : PresenterSelector() {
            override fun getPresenter(item: Any): Presenter = presenter
        }
    }
}
