/*
 * A plain RelativeLayout that serves as its own presenter view, with no fields or logic of its
 * own; its companion object is empty.
 */
package com.gartetro.keep.setting.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.gartetro.keep.commonui.framework.presenter.PresenterView

/**
 * 训练水平子项的头
 *
 */
class TrainingLevelHeaderView : RelativeLayout, PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getView(): View = this

    companion object
}
