/*
 * A card acting as its own presenter view for a workout entry on a schedule day, created by
 * inflating the workout item layout into a parent.
 */
package com.gartetro.keep.plan.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView

import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

class ScheduleDayWorkoutItemView : CardView, PresenterView
{
	override fun getView(): View = this
	
	constructor(context: Context) : this(context, null)
	constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
	
	companion object Inflater
	{
		fun inflate (parent: ViewGroup): ScheduleDayWorkoutItemView
		{
			// The cast requires the layout root to be this class, otherwise it throws.
			return ViewUtils.inflate(parent, R.layout.item_schedule_workout) as ScheduleDayWorkoutItemView
		}
	}
}
