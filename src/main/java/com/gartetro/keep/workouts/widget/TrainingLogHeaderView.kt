/*
 * Fills a workout log header from one training log entry: cover image, name, calories, step count,
 * completion time and duration. bind is the only entry point. It looks up every child by id on
 * each call, so the layout holding those ids must already be inflated into this view. The duration
 * slot shows seconds for short sessions and minutes otherwise. For exercise courses, the steps
 * slot is relabelled and shows the first group's repetitions.
 */
package com.gartetro.keep.workouts.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.data.model.logdata.TrainingLogDetailEntity
import com.gartetro.keep.featurebase.R

/**
 * Training log header view with user data.
 */
@Suppress("MagicNumber")
class TrainingLogHeaderView : RelativeLayout, PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Every field is rewritten on each call except the completion date, which setDoneDate changes
     * only when the entry has a parseable date.
     */
    fun bind(data: TrainingLogDetailEntity.DataEntity) {
        findViewById<KeepImageView>(R.id.img_training_log_cover).loadUrlWithPlaceholder(data.picture, R.drawable.place_holder)
        findViewById<TextView>(R.id.text_training_log_workout_name).text = data.displayName

        findViewById<TextView>(R.id.text_training_log_calorie_value).text = "${data.calorie}"
        // For exercise courses with at least one group, this value is overwritten further down.
        findViewById<TextView>(R.id.text_training_log_steps_value).text = "${data.exerciseCount}"

        setDoneDate(data)

        // If duration less than a minute, show seconds.
        if (data.secondDuration < 60) {
            // For example, secondDuration 45 shows "45" with the seconds unit, while 90 shows the
            // separate duration field with the minutes unit, so the minute value is not computed
            // from seconds here.
            findViewById<TextView>(R.id.text_training_log_duration_value).text = "${data.secondDuration}"
            findViewById<TextView>(R.id.text_training_log_duration_unit).setText(R.string.sec)
        } else {
            findViewById<TextView>(R.id.text_training_log_duration_value).text = "${data.duration}"
            findViewById<TextView>(R.id.text_training_log_duration_unit).setText(R.string.intl_minutes_unit)
        }

        // Only the first group is consulted; a type of "TIMES" in any letter case shows its
        // actualRep, and any other type shows the empty placeholder text.
        if (data.isExerciseCourse && !CollectionUtils.isEmpty(data.groups) && data.groups!!.size > 0) {
            val groupData = data.groups!![0]!!
            findViewById<TextView>(R.id.text_training_log_steps_title).setText(R.string.intl_repeat)
            if ("TIMES".equals(groupData.type, ignoreCase = true)) {
                findViewById<TextView>(R.id.text_training_log_steps_value).text = groupData.actualRep.toString()
            } else {
                findViewById<TextView>(R.id.text_training_log_steps_value).text = ResourceHelper.getString2(R.string.training_log_empty_text)
            }
        }
    }

    /**
     * The date is read with a literal 'Z' and shown as "yyyy.MM.dd HH:mm". A null, empty or
     * unparseable doneDate leaves the text untouched, so a value from an earlier bind can remain.
     */
    private fun setDoneDate(data: TrainingLogDetailEntity.DataEntity) {
        val date = data.doneDate
        if (date != null && date.isNotEmpty()) {
            val parsedDate = DateUtils3.parseDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", date)
            if (parsedDate != null) {
                val showTime = DateUtils3.formatMillisDefault("yyyy.MM.dd HH:mm", parsedDate.time)
                findViewById<TextView>(R.id.text_training_log_complete_date).text = showTime
            }
        }
    }

    /**
     * Satisfies PresenterView by handing back this header itself.
     */
    override fun getView(): View = this

    companion object
}
