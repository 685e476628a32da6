/*
 * Binds today's step row: the step count text and a progress wheel at the fraction of the goal
 * reached. Clicks open the steps goal screen from the more icon or the steps chart from the row.
 */
package com.gartetro.keep.main.mvp.presenter

import android.widget.ImageView
import com.gartetro.keep.R
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.uilib.KeepFontTextView
import com.gartetro.keep.commonui.uilib.ProgressWheel
import com.gartetro.keep.fitness.FitnessChartType
import com.gartetro.keep.fitness.FitnessFragment
import com.gartetro.keep.fitness.StepsGoalActivity
import com.gartetro.keep.main.mvp.model.HomeStepTodayModel
import com.gartetro.keep.main.mvp.view.HomeStepTodayView

class HomeStepTodayPresenter(view: HomeStepTodayView) : BasePresenter<HomeStepTodayView, HomeStepTodayModel>(view) {

    override fun bind(model: HomeStepTodayModel) {

        val data = model.stepToday

        view.findViewById<KeepFontTextView>(R.id.textHomeStepValue).text = data.today.toString()
        // This is a fraction, not a percent: 6000 of 10000 gives 0.6. It exceeds 1 past the goal,
        // and a zero goal gives Infinity or NaN.
        view.findViewById<ProgressWheel>(R.id.progressHomeStep).setInstantProgress(data.today.toFloat()/data.goal)

        view.findViewById<ImageView>(R.id.imgHomeStepMore).setOnClickListener {
            StepsGoalActivity.launch(view.context)
        }

        view.setOnClickListener {
            FitnessFragment.open(view.context, FitnessChartType.STEPS)
        }

    }
}
