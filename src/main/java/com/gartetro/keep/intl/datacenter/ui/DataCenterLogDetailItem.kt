/*
 * Shows one workout log as a row: name with an optional subtitle, duration, calories, a
 * doubtful-record icon and a sport-specific speed line, and opens the log's schema on tap. Child
 * views are looked up once during construction, so setData can rebind the same row many times.
 * setData picks either a training/yoga branch or a distance-sport branch; each sets the speed and
 * order views and yields the subtitle that is appended to the name before the shared fields are
 * filled.
 */
package com.gartetro.keep.intl.datacenter.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gartetro.keep.common.utils.FormatUtils
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.data.model.person.DataCenterLogDetailEntity
import com.gartetro.keep.intl.datacenter.R
import com.gartetro.keep.schema.SchemaRouter2

class DataCenterLogDetailItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    private lateinit var nameView: TextView
    private lateinit var orderView: TextView
    private lateinit var tipIcon: ImageView
    private lateinit var durationView: TextView
    private lateinit var speedView: TextView
    private lateinit var calorieView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.wrapper_data_center_log_detail, this)
        initViews()
    }

    private fun initViews() {
        nameView = findViewById(R.id.person_train_name)
        orderView = findViewById(R.id.person_train_order)
        tipIcon = findViewById(R.id.img_doubtful_tip)
        durationView = findViewById(R.id.text_person_train_duration)
        speedView = findViewById(R.id.text_person_train_speed)
        calorieView = findViewById(R.id.text_person_train_calorie)
    }

    fun setData(content: DataCenterLogDetailEntity.RecordsEntity.LogsStatsDetailContent?) {
        // A null content returns early and leaves whatever the row showed before.
        if (content == null) return
        // Training and yoga logs hide the speed and may add exercise info to the name
        val subtitle: String = if (content.isTraining || content.isYoga) {
            speedView.visibility = View.GONE
            orderView.text = ""
            // Training that is not an exercise course adds no subtitle.
            if (content.isExerciseCourse.not()) ""
            else {
                val exerciseInfo = content.exerciseInfo
                // The match ignores case. A TIMES course appends the count followed by the reps
                // unit string; any other use type appends the quoted course duration instead.
                if ("TIMES".equals(exerciseInfo.useType, true)) {
                    "${exerciseInfo.count} ${ResourceHelper.getString(R.string.intl_unit_reps)}"
                } else {
                    durationView.text = FormatUtils.formatDuration(exerciseInfo.duration.toLong())
                    FormatUtils.formatQuoted(exerciseInfo.duration)
                }
            }
        } else {
            speedView.visibility = View.VISIBLE
            // The when both sets the speed text and yields the drawable passed as the right-side
            // compound drawable. The drawables are fetched with bounds because
            // setCompoundDrawables draws nothing for a drawable without bounds.
            speedView.setCompoundDrawables(null, null, when {
                // Cycling and treadmill show average speed in km per hour, hiking shows steps, and
                // every other sport shows average pace.
                content.isCycling || content.isTreadmill -> {
                    speedView.text = ResourceHelper.getFormattedString(
                        R.string.km_every_hour_format,
                        content.averageSpeed
                    )
                    ResourceHelper.getDrawableWithBounds(R.drawable.ic_run_data_list_pace)
                }
                content.isHiking -> {
                    speedView.text = FormatUtils.formatIntOrDash(content.steps)
                    ResourceHelper.getDrawableWithBounds(R.drawable.ic_run_data_list_step)
                }
                else -> {
                    speedView.text = FormatUtils.formatPace(content.averagePace.toInt())
                    ResourceHelper.getDrawableWithBounds(R.drawable.ic_run_data_list_pace)
                }
            }, null)
            // The order view shows the distance in km; formatConditional receives the isCycling
            // flag along with the distance.
            orderView.text = ResourceHelper.getFormattedString(R.string.number_km,
                FormatUtils.formatConditional(
                    content.isCycling, content.kmDistance
                )
            )
            ""
        }
        // Both parts are always joined by a space, so an empty subtitle yields the name followed
        // by one trailing space.
        nameView.text = String.format("%s %s", content.name, subtitle)
        durationView.text = FormatUtils.formatDuration(content.duration.toLong())
        calorieView.text = content.calorie.toString()
        // Visibility is set both ways so that a rebound row never keeps an icon from the previous
        // log.
        tipIcon.visibility = if (content.isDoubtful) View.VISIBLE else View.GONE
        // Each bind sets a new listener that replaces the old one, so a tap opens the schema of
        // the latest content.
        setOnClickListener { SchemaRouter2.openSchema(context, content.schema) }
    }
}
