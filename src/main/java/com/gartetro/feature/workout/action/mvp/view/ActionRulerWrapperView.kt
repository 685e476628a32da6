/*
 * Groups the time ruler and the number ruler with their two type labels, so a presenter can reach
 * both rulers through one view. The bindings happen when XML inflation finishes, and each nested
 * ruler view holds its own bound children.
 */
package com.gartetro.feature.workout.action.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.gartetro.feature.workout.R
import com.gartetro.keep.commonui.framework.presenter.PresenterView

class ActionRulerWrapperView : LinearLayout, PresenterView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    lateinit var textRulerTypeTime: TextView
        private set
    lateinit var textRulerTypeNumber: TextView
        private set
    lateinit var rulerTimeView: ActionRulerTimeView
        private set
    lateinit var rulerNumberView: ActionRulerNumberView
        private set

    companion object {}

    /**
     * LayoutInflater inflates and finishes the children before it calls this on the parent, so
     * rulerTimeView and rulerNumberView already have their own fields set when they are bound
     * here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
    }

    private fun bindViews() {
        textRulerTypeTime = findViewById(R.id.text_ruler_type_time)
        textRulerTypeNumber = findViewById(R.id.text_ruler_type_number)
        // The layout_ruler_time and layout_ruler_number ids must point at ActionRulerTimeView and
        // ActionRulerNumberView elements, or the cast on assignment fails.
        rulerTimeView = findViewById(R.id.layout_ruler_time)
        rulerNumberView = findViewById(R.id.layout_ruler_number)
    }

    override fun getView(): View = this
}
