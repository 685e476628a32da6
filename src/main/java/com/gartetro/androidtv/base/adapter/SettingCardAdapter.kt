/*
 * Leanback adapter for the settings screen: one SettingItemPresenter is created with the adapter
 * and returned for every item, so each SettingsModel added through addSettingCard renders with
 * that shared presenter.
 */
package com.gartetro.androidtv.base.adapter

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import com.gartetro.androidtv.base.model.SettingsModel
import com.gartetro.androidtv.base.presenter.SettingItemPresenter

/**
 * 设置界面AdapterKT
 */
class SettingCardAdapter : ArrayObjectAdapter() {
    private val presenter = SettingItemPresenter()

    init {
        presenterSelector = object : PresenterSelector() {
            override fun getPresenter(item: Any): Presenter = presenter
        }
    }

    fun addSettingCard(model: SettingsModel) {
        add(model)
    }
}
