/*
 * Leanback adapter for account cards: one AccountItemPresenter is created with the adapter, and
 * the selector returns it for every item, so anything added through addAccountCard renders with
 * that presenter.
 */
package com.gartetro.androidtv.base.adapter

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import com.gartetro.androidtv.base.model.AccountCardModel
import com.gartetro.androidtv.base.presenter.AccountItemPresenter

class AccountCardAdapter : ArrayObjectAdapter() {

    private val presenter = AccountItemPresenter()

    init {
        presenterSelector = object : PresenterSelector() {
            override fun getPresenter(item: Any): Presenter = presenter
        }
    }

    fun addAccountCard(model: AccountCardModel) = add(model)

}
