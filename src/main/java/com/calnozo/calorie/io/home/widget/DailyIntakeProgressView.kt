package com.calnozo.calorie.io.home.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import android.content.res.ColorStateList
import com.calnozo.calorie.io.R

/**
 * One nutrient row of the daily chart: its name, "intake / goal g" and a bar filled by intake
 * over goal (empty when there is no goal).
 */
class DailyIntakeProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val valueView = TextView(context)
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(valueView)
        bar.max = 100
    }

    fun setIntake(intake: Int, goal: Int, type: IntakeType) {
        titleView.setText(type.title)
        valueView.text = "$intake / ${context.getString(R.string.format_g, goal.toString())}"
        bar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, type.color))
        bar.progress = if (goal > 0) (intake * 100 / goal).coerceIn(0, 100) else 0
    }
}
