/*
 * Puts the model's text into the title row's textHomeTitle view, which is looked up again on every
 * bind rather than cached.
 */
package com.gartetro.keep.home.mvp.presenter

import android.widget.TextView
import com.gartetro.keep.R
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.home.mvp.model.HomeTitleModel
import com.gartetro.keep.home.mvp.view.HomeTitleItemView

class HomeTitlePresenter(view: HomeTitleItemView) : BasePresenter<HomeTitleItemView, HomeTitleModel>(view) {

    override fun bind(model: HomeTitleModel) {
        view.findViewById<TextView>(R.id.textHomeTitle).text = model.text
    }
}
