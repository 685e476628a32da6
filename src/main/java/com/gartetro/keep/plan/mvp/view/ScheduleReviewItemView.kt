/*
 * A label-value row of the schedule review: inflate builds it unattached, then bindModel copies a
 * PlanTextInfo's name and content into its two text views.
 */
package com.gartetro.keep.plan.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.mvp.model.PlanTextInfo

class ScheduleReviewItemView : LinearLayout, PresenterView
{
	override fun getView(): View = this

	constructor(context: Context) : this(context, null)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	fun bindModel (model: PlanTextInfo)
	{
		// Both views are looked up on every call, so rebinding a row just repeats bindModel.
		val textItemView = findViewById<TextView>(R.id.textCreateReviewItem)
		textItemView.text = model.name

		val textValueView = findViewById<TextView>(R.id.textCreateReviewValue)
		textValueView.text = model.content
	}

	companion object Inflater
	{
		fun inflate (context: Context?): ScheduleReviewItemView
		{
			// With a null root the layout's own layout_ attributes have no parent to apply to, so
			// the row comes back unattached.
			return LayoutInflater.from(context).inflate(R.layout.layout_schedule_create_review_item, null) as ScheduleReviewItemView
		}
	}
}
