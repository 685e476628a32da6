/*
 * LinearLayout holding a single equipment text view, bound by id after XML inflation and then read
 * or filled by a presenter through the public field.
 */
package com.gartetro.keep.workouts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

class WorkoutIntroEquipmentView : LinearLayout, PresenterView {

    lateinit var textEquipment: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, set: AttributeSet?) : super(context, set)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    /**
     * Returns itself, so a presenter that works through PresenterView reaches this layout
     * directly.
     */
    override fun getView(): View {
        return this
    }

    private fun initViews() {
        textEquipment = findViewById(R.id.text_workout_intro_equipment)
    }

    companion object Inflater {
        fun inflate(parent: ViewGroup): WorkoutIntroEquipmentView {
            // The cast throws ClassCastException if the inflated layout's root is not a
            // WorkoutIntroEquipmentView.
            return ViewUtils.inflate(parent, R.layout.view_workout_intro_equipment) as WorkoutIntroEquipmentView
        }
    }
}
