/*
 * Exposes the ruler and the three text labels of an action's number ruler to a presenter. The
 * fields are looked up once, after XML inflation completes, and have private setters, so callers
 * get the same child views on every read.
 */
package com.gartetro.feature.workout.action.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.gartetro.feature.workout.R
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.commonui.widget.rulers.InnerRulers.OuterRuler

class ActionRulerNumberView : RelativeLayout, PresenterView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    lateinit var ruler: OuterRuler
        private set
    lateinit var textActionName: TextView
        private set
    lateinit var textTopCurrentValue: TextView
        private set
    lateinit var textBottomCurrentValue: TextView
        private set

    companion object {}

    /**
     * Android calls this only for views inflated from XML; a view built in code through a
     * constructor never binds, and reading any field then throws
     * UninitializedPropertyAccessException.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
    }

    /**
     * Each id is searched only within this view's subtree, and the result is cast to the field's
     * type, so the layout must give each id the matching widget class.
     */
    private fun bindViews() {
        ruler = findViewById(R.id.ruler_number)
        textActionName = findViewById(R.id.text_ruler_number_action_name)
        textTopCurrentValue = findViewById(R.id.text_ruler_number_top_current_value)
        textBottomCurrentValue = findViewById(R.id.text_ruler_number_bottom_current_value)
    }

    override fun getView(): View = this
}
