/*
 * RelativeLayout for the top of a workout intro: a cover image plus six text views, all bound by
 * id from the inflated layout and left public for a presenter to populate. Creation goes through
 * the companion inflate, and the fields become usable only after onFinishInflate has run.
 */
package com.gartetro.keep.workouts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.featurebase.R

class WorkoutIntroHeaderView : RelativeLayout, PresenterView {

    lateinit var imgCover: KeepImageView
    lateinit var textName: TextView
    lateinit var textJoinedCount: TextView
    lateinit var textCalories: TextView
    lateinit var textMinute: TextView
    lateinit var textLevel: TextView
    lateinit var textDownloaded: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    /**
     * Binding happens here rather than in the constructors, so a view built in code without
     * inflating the layout never has these fields set, and touching them would throw.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    private fun initViews() {
        imgCover = findViewById(R.id.img_intro_cover)
        textName = findViewById(R.id.text_intro_name)
        textJoinedCount = findViewById(R.id.text_intro_joined_count)
        textCalories = findViewById(R.id.text_intro_calories_value)
        textMinute = findViewById(R.id.text_intro_minute_value)
        textLevel = findViewById(R.id.text_intro_level_value)
        textDownloaded = findViewById(R.id.text_intro_downloaded)
    }

    override fun getView(): View {
        return this
    }

    companion object Inflater {
        fun inflate(parent: ViewGroup): WorkoutIntroHeaderView {
            // The cast throws ClassCastException unless the layout's root element is a
            // WorkoutIntroHeaderView.
            return ViewUtils.inflate(parent, R.layout.view_workout_intro_header) as WorkoutIntroHeaderView
        }
    }
}
