/*
 * The base row for category entries: after inflation it keeps its title view, which presenters
 * fill before setting a click on the whole row. Subclasses such as FavoriteEntryView reuse it with
 * another layout.
 */
package com.gartetro.keep.home.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

/**
 * One tappable row of the workouts tab that leads to a whole category.
 */
open class WorkoutsCategoryView : LinearLayout, PresenterView {

    lateinit var textTitle: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // textTitle is assigned only here, so reading it on a view that was never inflated throws
        // UninitializedPropertyAccessException.
        textTitle = findViewById(R.id.textWorkoutsCategoryTitle)
    }

    override fun getView(): View {
        return this
    }

    companion object factory {
        fun inflate(parent: ViewGroup): WorkoutsCategoryView {
            return ViewUtils.inflate(parent, R.layout.item_workouts_category) as WorkoutsCategoryView
        }
    }
}
