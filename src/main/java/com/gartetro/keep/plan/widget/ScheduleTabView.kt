/*
 * Draws one date tab of the schedule indicator. Tabs come from the companion's inflate and are
 * then filled by bindInfo, which sets the week and date labels. bindInfo also picks the date
 * text's selector background for the running app variant and shows a completion ring only on
 * training days. setSelectedState later flips the date text's selected flag, which switches that
 * selector, and recolors the week label. All views are looked up by id on each call, so the
 * inflated layout must contain them.
 */
package com.gartetro.keep.plan.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gartetro.keep.common.utils.App
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.mvp.model.ScheduleTabInfo
import com.gartetro.keep.widgets.CircleProgressBar

class ScheduleTabView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Today's tab is labelled "today" in place of its subtitle.
     */
    fun bindInfo(info: ScheduleTabInfo) {
        if (info.isToday) {
            findViewById<TextView>(R.id.textIndicatorWeek).text = context.getText(R.string.today)
        } else {
            findViewById<TextView>(R.id.textIndicatorWeek).text = info.subtitle
        }
        findViewById<TextView>(R.id.textIndicatorDate).text = info.title

        // Each variant gets its own selector drawable, whose look follows the selected state set
        // in setSelectedState.
        val isTraining = when (AppVariant.current) {
            App.training -> {
                findViewById<TextView>(R.id.textIndicatorDate).setBackgroundResource(R.drawable.selector_tab_layout_schedule_indicator_training_item)
                true
            }
            App.yoga -> {
                findViewById<TextView>(R.id.textIndicatorDate).setBackgroundResource(R.drawable.selector_tab_layout_schedule_indicator_yoga_item)
                false
            }
            App.women -> {
                findViewById<TextView>(R.id.textIndicatorDate).setBackgroundResource(R.drawable.selector_tab_layout_schedule_indicator_women_item)
                false
            }
        }
        updateProgressBar(info, isTraining)
    }

    private fun updateProgressBar(info: ScheduleTabInfo, isTraining: Boolean) {
        findViewById<CircleProgressBar>(R.id.progress).apply {
            // TextUtils.equals accepts null, so a missing dayType just hides the ring. Only the
            // exact string "training" shows it.
            visibility = if (TextUtils.equals("training", info.dayType)) {
                max = 100L
                // With max fixed at 100, the percent is read on a 0..100 scale.
                progress = info.completedPercent.toLong()
                setRingWidthDip(2f)
                setRingColor(R.color.gray_eb)

                // The ring color follows the same variant choice as the selected week label.
                when (AppVariant.current) {
                    App.training -> setProgressColor(R.color.light_green)
                    App.yoga -> setProgressColor(R.color.yoga_green)
                    App.women -> setProgressColor(R.color.women_pink)
                }
                View.VISIBLE
            } else {
                View.GONE
            }

        }
    }

    fun setSelectedState(selected: Boolean) {
        // Selection drives the selector background applied in bindInfo.
        findViewById<TextView>(R.id.textIndicatorDate).isSelected = selected
        if (selected) {
            // The selected color per variant matches the training-day ring color.
            when (AppVariant.current) {
                App.training -> {
                    findViewById<TextView>(R.id.textIndicatorWeek).setTextColor(ContextCompat.getColor(context, R.color.light_green))
                }
                App.yoga -> {
                    findViewById<TextView>(R.id.textIndicatorWeek).setTextColor(ContextCompat.getColor(context, R.color.yoga_green))
                }
                App.women -> {
                    findViewById<TextView>(R.id.textIndicatorWeek).setTextColor(ContextCompat.getColor(context, R.color.women_pink))
                }
            }
        } else {
            // Unselected tabs use the same gray for every variant.
            findViewById<TextView>(R.id.textIndicatorWeek).setTextColor(ContextCompat.getColor(context, R.color.gray_99))
        }
    }

    companion object {
        fun inflate(context: Context?): ScheduleTabView {
            // Inflating with a null parent applies no parent layout params to the root. The cast
            // needs the layout's root element to be this class.
            return LayoutInflater.from(context).inflate(R.layout.tab_layout_schedule_indicator_item, null) as ScheduleTabView
        }
    }
}
