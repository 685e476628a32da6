/*
 * Provides a selectable answer row for a schedule-guide question. inflate creates the row from its
 * layout, and bindOption fills two text views from a PlanEditState. setChecked switches the
 * background and text colours between the checked and unchecked looks. Which row is checked is
 * decided by the caller, such as PlanScheduleOptionsGroup.
 */
package com.gartetro.keep.plan.guide

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.mvp.model.PlanEditState

/**
 * 排课引导问题答案的可选选项
 */
class PlanScheduleGuideOptionView : LinearLayout {

    companion object OptionViewFactory {

        fun inflate(parent: ViewGroup): PlanScheduleGuideOptionView {
            // The cast needs the layout's root to be this class; any other root throws
            // ClassCastException.
            return ViewUtils.inflate(parent, R.layout.plan_schedule_guide_option_view) as PlanScheduleGuideOptionView
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * 绑定选项数据
     */
    fun bindOption(optionData: PlanEditState) {
        // The view with id title receives the hint, and the view with id summary receives the
        // title.
        val tip = findViewById<TextView>(R.id.title)
        tip.text = optionData.hint

        val summary = findViewById<TextView>(R.id.summary)
        summary.text = optionData.title
    }

    /**
     * 设置选中状态
     */
    fun setChecked(checked: Boolean) {
        // When checked, both texts turn light_green on the checked background. When unchecked, the
        // title uses gray_33 and the summary uses gray_99.
        if (checked) {
            setBackgroundResource(R.drawable.plan_schedule_guide_option_view_checked_bg)
            val title = findViewById<TextView>(R.id.title)
            title.setTextColor(ContextCompat.getColor(context, R.color.light_green))
            val summary = findViewById<TextView>(R.id.summary)
            summary.setTextColor(ContextCompat.getColor(context, R.color.light_green))
        } else {
            setBackgroundResource(R.drawable.plan_schedule_guide_option_view_bg)
            val title = findViewById<TextView>(R.id.title)
            title.setTextColor(ContextCompat.getColor(context, R.color.gray_33))
            val summary = findViewById<TextView>(R.id.summary)
            summary.setTextColor(ContextCompat.getColor(context, R.color.gray_99))
        }
    }
}
