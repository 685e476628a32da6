/*
 * A RelativeLayout that serves as its own presenter view and is built through create from
 * item_training_level_view under the given parent.
 */
package com.gartetro.keep.setting.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

/**
 * 训练水平子项的内容
 *
 */
class TrainingLevelItemView : RelativeLayout, PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getView(): View = this

    companion object {

        fun create(parent: ViewGroup): TrainingLevelItemView {
            // The cast throws ClassCastException unless the layout's root view is a
            // TrainingLevelItemView.
            return ViewUtils.inflate(parent, R.layout.item_training_level_view) as TrainingLevelItemView
        }
    }
}
