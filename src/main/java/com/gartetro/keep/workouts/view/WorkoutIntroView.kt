/*
 * RelativeLayout with an intro body text and a title text, both bound by id once inflation
 * finishes and exposed for a presenter to set.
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
import com.gartetro.keep.featurebase.R

class WorkoutIntroView : RelativeLayout, PresenterView {

    lateinit var textIntro: TextView
    lateinit var textIntroTitle: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    override fun getView(): View {
        return this
    }

    private fun initViews() {
        textIntro = findViewById(R.id.text_workout_intro)
        // The title binds to text_collection_intro_title, so view_workout_intro must contain that
        // id; otherwise this lookup finds nothing.
        textIntroTitle = findViewById(R.id.text_collection_intro_title)
    }

    companion object Inflater {
        fun inflate(parent: ViewGroup): WorkoutIntroView {
            return ViewUtils.inflate(parent, R.layout.view_workout_intro) as WorkoutIntroView
        }
    }
}
