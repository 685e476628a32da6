/*
 * Presenter for the divider row. bind sets nothing because the row takes no data.
 */
package com.gartetro.keep.main.mvp.presenter

import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.main.mvp.model.HomeGuideDividerModel
import com.gartetro.keep.main.mvp.view.HomeGuideDividerView

class HomeGuideDividerPresenter(view: HomeGuideDividerView) : BasePresenter<HomeGuideDividerView, HomeGuideDividerModel>(view) {

    override fun bind(model: HomeGuideDividerModel) {

    }
}
