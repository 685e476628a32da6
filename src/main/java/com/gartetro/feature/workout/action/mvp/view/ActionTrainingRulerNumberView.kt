/*
 * Supplies the in-training number ruler, its confirm control and the top description and value
 * labels to a presenter. Like the other ruler views, it binds its children once XML inflation
 * finishes. Unlike them, it is a frame layout and adds a confirm view and a description label.
 */
package com.gartetro.feature.workout.action.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.gartetro.feature.workout.R
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.commonui.widget.rulers.InnerRulers.OuterRuler

class ActionTrainingRulerNumberView : FrameLayout, PresenterView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Typed as a plain View, so any widget that carries text_action_training_confirm fits without
     * a narrower cast.
     */
    lateinit var textConfirm: View
        private set
    lateinit var ruler: OuterRuler
        private set
    lateinit var textTopDesc: TextView
        private set
    lateinit var textTopCurrentValue: TextView
        private set
    lateinit var textBottomCurrentValue: TextView
        private set

    companion object {}

    /**
     * Only XML inflation triggers this; in a view built in code the fields stay unset, and reading
     * them throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
    }

    /**
     * The two value-label ids are the same ones ActionRulerNumberView looks up, but findViewById
     * searches only this view's subtree, so each view gets its own labels.
     */
    private fun bindViews() {
        textConfirm = findViewById(R.id.text_action_training_confirm)
        ruler = findViewById(R.id.ruler_number_in_training)
        textTopDesc = findViewById(R.id.text_ruler_number_top_desc)
        textTopCurrentValue = findViewById(R.id.text_ruler_number_top_current_value)
        textBottomCurrentValue = findViewById(R.id.text_ruler_number_bottom_current_value)
    }

    override fun getView(): View = this
}
