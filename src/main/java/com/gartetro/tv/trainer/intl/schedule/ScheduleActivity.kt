/*
 * Shows a ScheduleDayFragment for the schedule passed in the intent and points it at one day.
 */
package com.gartetro.tv.trainer.intl.schedule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gartetro.androidtv.base.activity.BaseTVActivity
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity.ScheduleDetailData

/**
 * The joined schedule's day on TV: today's workouts, or the first day's when today is not in it.
 */
class ScheduleActivity : BaseTVActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast lets a missing extra through; the fragment then gets null and no day
        // is chosen.
        val schedule = intent.getSerializableExtra(KEY_SCHEDULE_DATA) as ScheduleDetailData?
        val fragment = ScheduleDayFragment()
        fragment.arguments = Bundle().apply { putSerializable(KEY_SCHEDULE_DATA, schedule) }
        // commitNow attaches the fragment at once, so updateForDate below runs on a fragment that
        // is already added.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        val days = schedule?.weekInfos?.flatMap { it.dayInfos }.orEmpty()
        // Days of all weeks are flattened in order: if none is marked today the first day is used,
        // and with no days at all nothing is updated.
        val day = days.firstOrNull { it.isToday } ?: days.firstOrNull()
        day?.date?.let { fragment.updateForDate(it) }
    }

    companion object {
        private const val KEY_SCHEDULE_DATA = "intent.key.schedule.data"

        fun start(context: Context, schedule: ScheduleDetailData) {
            context.startActivity(Intent(context, ScheduleActivity::class.java).putExtra(KEY_SCHEDULE_DATA, schedule))
        }
    }
}
