/*
 * A card view that presenters drive through PresenterView; it is the layout root itself, so
 * getView returns this.
 */
package com.gartetro.keep.main.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.gartetro.keep.R
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView

/**
 * The body weight card: latest weight, its trend and the weight chart.
 */
class HomeBodyWeightView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), PresenterView {

    override fun getView(): View = this

    companion object {
        /**
         * Casts the inflated root, so item_home_body_weight must have this class as its root or
         * the cast throws.
         */
        fun inflate(parent: ViewGroup): HomeBodyWeightView = ViewUtils.inflate(parent, R.layout.item_home_body_weight) as HomeBodyWeightView
    }
}
