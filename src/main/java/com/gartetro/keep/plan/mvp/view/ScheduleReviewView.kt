/*
 * Review step of schedule creation: it lists the difficulty and length read from
 * PlanPreferenceHelper and lets the user pick a start date. After inflation, setupViews must run
 * to seed today's date, add the rows and wire the date label's tap. The tap opens a picker limited
 * to today through seven days ahead, and each chosen date flows through updateDate, which saves
 * the fields, relabels the date text and persists the timestamp.
 */
package com.gartetro.keep.plan.mvp.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.helper.PlanPreferenceHelper
import com.gartetro.keep.plan.mvp.model.PlanTextInfo
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.Calendar

class ScheduleReviewView : LinearLayout, PresenterView
{
	override fun getView(): View = this

	// Last applied date, month zero-based as in Calendar; these seed the picker and stay 0 until
	// setupViews runs.
	private var selectedYear = 0
	private var selectedMonth = 0
	private var selectedDay = 0

	constructor(context: Context) : this(context, null)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	fun setupViews ()
	{
		val calendar = Calendar.getInstance()
		// Argument order is day, month, year to match updateDate; this also persists today as the
		// start date before any pick.
		updateDate(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR))

		val list = ArrayList<PlanTextInfo>()

		val levelItem = PlanTextInfo()
		levelItem.name = context.getString(R.string.intl_level) + "："
		levelItem.content = PlanPreferenceHelper.getDifficulty()
		list.add(levelItem)

		val dayItem = PlanTextInfo()
		dayItem.name = context.getString(R.string.time_length) + "："
		dayItem.content = context.getString(R.string.reward_weeks, PlanPreferenceHelper.getDayIndex().toString())
		list.add(dayItem)

		// Rows are appended, so each further call of setupViews adds two more.
		for (planTextInfo in list)
		{
			val itemView = ScheduleReviewItemView.inflate(context)
			itemView.bindModel(planTextInfo)
			findViewById<LinearLayout>(R.id.layoutCreateItemWrapper).addView(itemView)
		}

		findViewById<TextView>(R.id.textCreateStartDate).setOnClickListener { showDatePicker() }

	}

	private fun showDatePicker ()
	{
		val datePickerDialog = DatePickerDialog.newInstance(
				DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth -> updateDate(dayOfMonth, month, year) },
				selectedYear,
				selectedMonth,
				selectedDay)
		val minDate = Calendar.getInstance()
		// One second before now, so today itself stays selectable.
		minDate.timeInMillis = System.currentTimeMillis() - 1000
		datePickerDialog.setMinDate(minDate)

		val maxDate = Calendar.getInstance()
		maxDate.add(Calendar.DAY_OF_MONTH, 7)
		datePickerDialog.setMaxDate(maxDate)

		datePickerDialog.show((context as FragmentActivity).supportFragmentManager, "")
	}

	@SuppressLint("SetTextI18n")
	private fun updateDate (dayOfMonth: Int, month: Int, year: Int)
	{
		selectedYear = year
		selectedMonth = month
		selectedDay = dayOfMonth

		val cal = Calendar.getInstance()
		// Only the date fields change; hour, minute and second stay those of now, so the saved
		// timestamp carries the current clock time.
		cal.set(year, month, dayOfMonth)

		val timestamp = cal.timeInMillis
		val textView = findViewById<TextView>(R.id.textCreateStartDate)
		textView.text = DateUtils3.formatMillisDefault("EEE, dd MMM", timestamp)
		PlanPreferenceHelper.setStartDate(timestamp)
	}

	companion object Inflater
	{
		fun inflate (context: Context?): ScheduleReviewView
		{
			return LayoutInflater.from(context).inflate(R.layout.layout_schedule_create_review, null) as ScheduleReviewView
		}
	}
}
