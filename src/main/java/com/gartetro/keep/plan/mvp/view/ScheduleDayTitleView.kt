/*
 * A text view acting as its own presenter view for a schedule day's title row, built by inflating
 * its item layout into a parent.
 */
package com.gartetro.keep.plan.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

class ScheduleDayTitleView : TextView, PresenterView
{
	override fun getView(): View = this

	constructor(context: Context) : this(context, null)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	companion object Inflater
	{
		fun inflate (parent: ViewGroup): ScheduleDayTitleView
		{
			// The cast fails with ClassCastException unless the layout root is this class.
			return ViewUtils.inflate(parent, R.layout.item_schedule_day_title) as ScheduleDayTitleView
		}
	}
}
