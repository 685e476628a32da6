package com.gartetro.keep.home.mvp.presenter

import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.home.mvp.view.Item0dpHeightView

/**
 * Nothing to bind: the row shows nothing.
 */
class Item0dpHeightPresenter(view: Item0dpHeightView) : BasePresenter<Item0dpHeightView, Any>(view) {

    override fun bind(model: Any) {}
}
