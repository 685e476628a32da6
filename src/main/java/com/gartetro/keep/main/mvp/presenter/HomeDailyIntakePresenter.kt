/*
 * Binds the daily calorie row, showing intake against the recommended amount as text and as a
 * percent progress bar. A null intake leaves the row unbound and unclickable.
 */
package com.gartetro.keep.main.mvp.presenter

import android.annotation.SuppressLint
import android.widget.ProgressBar
import com.gartetro.keep.R
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.uilib.KeepFontTextView
import com.gartetro.keep.main.mvp.model.HomeDailyIntakeModel
import com.gartetro.keep.main.mvp.view.HomeDailyIntakeView
import com.gartetro.keep.schema.SchemaRouter2

class HomeDailyIntakePresenter(view: HomeDailyIntakeView) : BasePresenter<HomeDailyIntakeView, HomeDailyIntakeModel>(view) {

    @SuppressLint("SetTextI18n")
    override fun bind(model: HomeDailyIntakeModel) {
        model.dailyIntake?.let {item ->
            view.findViewById<KeepFontTextView>(R.id.textCaloriesValue).text = "${item.userCalorieIn} / ${item.recommendCalorieIn}"
            // Float division, then truncation: 1500 of 2000 gives 75, and 1999 of 2000 gives 99. A
            // zero recommendation gives Infinity, which becomes Int.MAX_VALUE.
            view.findViewById<ProgressBar>(R.id.progressBarCalories).progress = (item.userCalorieIn/(item.recommendCalorieIn*1.0f)*100).toInt()

            view.setOnClickListener {
                SchemaRouter2.openSchema(view.context, "keepintl://calorie/tab")
            }
        }
    }
}
