/*
 * Pops up a full-width, 48dp-high strip of six exercise-type labels below an anchor view and
 * reports the user's pick to an OnTypeSelectListener. Clicks go through onClick, which maps each
 * label to a numeric type code, notifies the listener and then uses selectType to mark that label
 * as the only selected one. The "all" label starts selected. Any dismissal, including a touch
 * outside the window, reaches the listener through onTypeDismissed.
 */
package com.gartetro.keep.intl.datacenter.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.intl.datacenter.R

class DataCenterTypePopWindow(private val context: Context, private val listener: OnTypeSelectListener) :
    PopupWindow(),
    View.OnClickListener {

    private val allExerciseText: TextView
    private val trainingText: TextView
    private val runningText: TextView
    private val cyclingText: TextView
    private val hikingText: TextView
    private val yogaText: TextView

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.popup_window_data_center_type, null)

        allExerciseText = view.findViewById(R.id.text_data_type_all_exercise)
        trainingText = view.findViewById(R.id.text_data_type_training)
        runningText = view.findViewById(R.id.text_data_type_running)
        cyclingText = view.findViewById(R.id.text_data_type_cycling)
        hikingText = view.findViewById(R.id.text_data_type_hiking)
        yogaText = view.findViewById(R.id.text_data_type_yoga)

        allExerciseText.setOnClickListener(this)
        trainingText.setOnClickListener(this)
        runningText.setOnClickListener(this)
        cyclingText.setOnClickListener(this)
        hikingText.setOnClickListener(this)
        yogaText.setOnClickListener(this)

        resetSelection()
        allExerciseText.isSelected = true

        // Because the window is focusable and outside-touchable, a touch outside it dismisses it,
        // which in turn calls onTypeDismissed.
        contentView = view
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        height = ViewUtils.dpToPx(context, 48f)
        width = LinearLayout.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.TopTranslatePopupWindowAnim
        setOnDismissListener { listener.onTypeDismissed() }
    }

    /**
     * The x offset centres a 180dp-wide block on the screen, e.g. a 1080 px screen and a 540 px
     * block give 270 px. The y offset places the window 5dp below the anchor.
     */
    fun showAsDropDown2(parent: View) {
        val screenWidth = ViewUtils.getScreenWidth(context)
        val componentWidth = ViewUtils.dpToPx(context, 180f)
        showAsDropDown(parent, (screenWidth - componentWidth) / 2, ViewUtils.dpToPx(context, 5f))
        update()
    }

    // type codes: 0 all, 1 running, 2 cycling, 3 training, 4 hiking, 5 yoga
    override fun onClick(v: View) {
        // The listener is told before the highlight changes, so during onTypeSelected the
        // previously chosen label is still the selected one.
        when (v) {
            allExerciseText -> {
                listener.onTypeSelected(0)
                selectType(0)
            }
            runningText -> {
                listener.onTypeSelected(1)
                selectType(1)
            }
            cyclingText -> {
                listener.onTypeSelected(2)
                selectType(2)
            }
            trainingText -> {
                listener.onTypeSelected(3)
                selectType(3)
            }
            hikingText -> {
                listener.onTypeSelected(4)
                selectType(4)
            }
            yogaText -> {
                listener.onTypeSelected(5)
                selectType(5)
            }
        }
    }

    /**
     * Public so callers can restore the highlight. After resetSelection, exactly one label is
     * selected, or none when the code is outside 0..5.
     */
    fun selectType(type: Int) {
        resetSelection()
        when (type) {
            0 -> allExerciseText.isSelected = true
            3 -> trainingText.isSelected = true
            1 -> runningText.isSelected = true
            2 -> cyclingText.isSelected = true
            4 -> hikingText.isSelected = true
            5 -> yogaText.isSelected = true
        }
    }

    private fun resetSelection() {
        allExerciseText.isSelected = false
        trainingText.isSelected = false
        runningText.isSelected = false
        cyclingText.isSelected = false
        hikingText.isSelected = false
        yogaText.isSelected = false
    }

    interface OnTypeSelectListener {
        fun onTypeSelected(type: Int)

        fun onTypeDismissed()
    }
}
