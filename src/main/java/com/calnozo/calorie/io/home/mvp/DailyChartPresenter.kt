/*
 * Binds a DailyChartModel onto the daily summary view: it fills the progress wheel, the calories
 * left or exceeded, the intake and burned totals, and one progress bar per macronutrient.
 */
package com.calnozo.calorie.io.home.mvp

import android.widget.TextView
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.uilib.KeepFontTextView
import com.gartetro.keep.commonui.uilib.ProgressWheel
import com.calnozo.calorie.io.R
import com.calnozo.calorie.io.home.widget.DailyIntakeProgressView
import com.calnozo.calorie.io.home.widget.IntakeType

class DailyChartPresenter(itemView: DailyChartItemView) : ItemPresenter<DailyChartModel, DailyChartItemView>(itemView) {

    override fun bind(model: DailyChartModel, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)
        // progressPercent is in whole percent and is scaled to a fraction, so 75 becomes 0.75.
        itemView.findViewById<ProgressWheel>(R.id.progressBarDailyExceed).setInstantProgress(model.progressPercent / 100f)
        // A balance of zero or below gets the exceed label, while the value shows its magnitude,
        // so -120 displays 120 as exceeded and 0 displays 0 as exceeded.
        if (model.calorieBalance <= 0) {
            itemView.findViewById<TextView>(R.id.textExceedInfo).setText(R.string.kcal_exceed)
        } else {
            itemView.findViewById<TextView>(R.id.textExceedInfo).setText(R.string.kcal_left)
        }
        itemView.findViewById<KeepFontTextView>(R.id.textExceedValue).text = Math.abs(model.calorieBalance).toString()

        // The totals are shown as bare integers, with no unit formatting applied here.
        itemView.findViewById<KeepFontTextView>(R.id.textIntakeValue).text = model.intakeCalorie.toString()
        itemView.findViewById<KeepFontTextView>(R.id.textBurnedValue).text = model.burnedCalorie.toString()

        itemView.findViewById<DailyIntakeProgressView>(R.id.layoutProgressCarbs).setIntake(model.carbsIntake, model.carbsGoal, IntakeType.CARBS)
        itemView.findViewById<DailyIntakeProgressView>(R.id.layoutProgressProtein).setIntake(model.proteinIntake, model.proteinGoal, IntakeType.PROTEIN)
        itemView.findViewById<DailyIntakeProgressView>(R.id.layoutProgressFat).setIntake(model.fatIntake, model.fatGoal, IntakeType.FAT)
    }
}
