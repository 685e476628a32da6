/*
 * A ConstraintLayout row for a daily check-in that serves as its own PresenterView.
 * Factory.inflate builds it from its layout inside a given parent.
 */
package com.gartetro.keep.coins

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

class CoinsDailyCheckItemView : ConstraintLayout, PresenterView {

    override fun getView(): View = this

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    companion object Factory {
        fun inflate(parent: ViewGroup): CoinsDailyCheckItemView {
            // The root of the layout must be this class, or the cast throws ClassCastException.
            return ViewUtils.inflate(parent, R.layout.coins_daily_check_item_layout) as CoinsDailyCheckItemView
        }
    }
}
