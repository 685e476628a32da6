/*
 * Shows a summary card of total minutes, workout count, calories and active days for one
 * data-center interval. bindConfig stores the config and adjusts the layout, and bindContent then
 * fills the numbers and title. With no content, bindContent falls back to showEmptyState instead.
 * Both paths dereference the config with !!, so bindConfig must run before either of them. Tapping
 * the circle fades the text block back in.
 */
package com.gartetro.keep.intl.datacenter.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gartetro.keep.commonui.utils.AnimatorUtils
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.data.model.person.StatsDetailContent
import com.gartetro.keep.intl.datacenter.R
import com.gartetro.keep.intl.datacenter.helper.DataCenterConfig
import com.gartetro.keep.intl.datacenter.ui.DataCenterSingleSumCircle

class SingleSumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private lateinit var titleText: TextView
    private lateinit var minuteCountText: TextView
    private lateinit var countText: TextView
    private lateinit var dayCountText: TextView
    private lateinit var calorieText: TextView
    private lateinit var minuteCountIcon: ImageView
    private lateinit var singleSumTextLayout: LinearLayout
    private lateinit var singleSumCircle: DataCenterSingleSumCircle
    private lateinit var minuteCountLayout: RelativeLayout
    private lateinit var entryCountWrapper: LinearLayout
    private lateinit var dayCountWrapper: LinearLayout
    private lateinit var calorieCountWrapper: LinearLayout
    /**
     * Null until bindConfig is called.
     */
    private var config: DataCenterConfig? = null
    /**
     * When true, bindContent shows the circle instead of resetting to the text view.
     */
    private var circleAnimating = false

    init {
        bindViews(itemView)
    }

    private fun bindViews(itemView: View) {
        titleText = itemView.findViewById(R.id.txt_single_sum_title)
        minuteCountText = itemView.findViewById(R.id.txt_minute_count)
        countText = itemView.findViewById(R.id.txt_count_value)
        dayCountText = itemView.findViewById(R.id.txt_day_count_value)
        calorieText = itemView.findViewById(R.id.txt_calorie_value)
        minuteCountIcon = itemView.findViewById(R.id.img_minute_count)
        singleSumTextLayout = itemView.findViewById(R.id.layout_single_sum_text)
        minuteCountLayout = itemView.findViewById(R.id.layout_minute_count)
        singleSumCircle = itemView.findViewById(R.id.layout_single_sum_circle)
        entryCountWrapper = itemView.findViewById(R.id.item_data_center_single_sum_entry_count_wrapper)
        dayCountWrapper = itemView.findViewById(R.id.item_data_center_single_sum_day_count_wrapper)
        calorieCountWrapper = itemView.findViewById(R.id.item_data_center_single_sum_calorie_count_wrapper)
        // A tap on the circle always returns the card to its text state.
        singleSumCircle.setOnClickListener { resetSingleSumView() }
    }

    @SuppressLint("SetTextI18n")
    fun bindContent(content: StatsDetailContent?, dateToShow: String) {
        // Missing content shows the zeroed state with an interval-appropriate title.
        if (config == null || content == null) {
            showEmptyState()
            return
        }
        // Appending "" just turns each number into its plain decimal string.
        minuteCountText.text = content.minutesDuration.toString() + ""
        countText.text = content.count.toString() + ""
        calorieText.text = content.calorie.toString() + ""
        dayCountText.text = content.days.toString() + ""
        updateTitle(dateToShow)
        // The icon is hidden and the click listener cleared on every bind, so no handler from an
        // earlier bind stays attached.
        minuteCountIcon.visibility = View.GONE
        minuteCountLayout.setOnClickListener(null)
        if (circleAnimating) {
            singleSumCircle.showSumCircle()
        } else {
            resetSingleSumView()
        }
    }

    /**
     * Only the day interval changes the layout: it pads the count and calorie wrappers 51dp inward
     * and hides the day-count wrapper. Nothing here restores them for other intervals.
     */
    fun bindConfig(dataCenterConfig: DataCenterConfig) {
        this.config = dataCenterConfig
        if (dataCenterConfig.isTypeDay) {
            val padding: Int = ViewUtils.dpToPx(itemView.context, 51f)
            entryCountWrapper.setPadding(padding, 0, 0, 0)
            calorieCountWrapper.setPadding(0, 0, padding, 0)
            dayCountWrapper.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    fun showEmptyState() {
        // Day, week and month all use the same total-minute title. Only the all interval combined
        // with the all category uses the "your keep" total title.
        when {
            config!!.isTypeDay -> {
                titleText.setText(R.string.intl_total_minute)
            }
            config!!.isTypeWeek -> {
                titleText.setText(R.string.intl_total_minute)
            }
            config!!.isTypeMonth -> {
                titleText.setText(R.string.intl_total_minute)
            }
            config!!.isTypeAll -> {
                titleText.setText(if (config!!.isDataCenterAllType) R.string.intl_your_keep_total_minute else R.string.intl_total_minute)
            }
        }
        dayCountText.text = "0"
        countText.text = "0"
        minuteCountText.text = "0"
        calorieText.text = "0"
        minuteCountIcon.visibility = View.GONE
    }

    /**
     * Fades the text block from alpha 0 to 1 over 300ms, makes it visible, animates the circle out
     * and clears circleAnimating.
     */
    private fun resetSingleSumView() {
        AnimatorUtils.animateAlpha(singleSumTextLayout, 0.0f, 1.0f, 300L, null)
        singleSumTextLayout.visibility = View.VISIBLE
        singleSumCircle.animateOut()
        circleAnimating = false
    }

    /**
     * Example: for the week interval, the duration string is formatted with the dateToShow passed
     * into bindContent. The all interval ignores that string and picks a fixed title by category.
     */
    private fun updateTitle(sumIntervalStr: String) {
        val isAllType = config!!.isDataCenterAllType
        if (config!!.isTypeAll) {
            titleText.setText(if (isAllType) R.string.intl_your_keep_total_minute else R.string.intl_total_minute)
        } else {
            titleText.text = ResourceHelper.getFormattedString(R.string.intl_exercise_duration, sumIntervalStr)
        }
    }
}
