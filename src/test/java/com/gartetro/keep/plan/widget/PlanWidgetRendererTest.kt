package com.gartetro.keep.plan.widget

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity
import com.gartetro.keep.featurebase.R
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Widget content for today: the day number counts across weeks, then today's tip and rows (rest, leave, workouts with their state). */
@RunWith(RobolectricTestRunner::class)
class PlanWidgetRendererTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun todaysContent() {
        val workouts = """[{"name":"Core Basics","completed":true},{"name":"Evening Stretch"}]"""
        assertEquals(listOf("Day 9", "Keep your back straight", "Core Basics", "Evening Stretch"),
            render(day(today = """"coachGuide":"Keep your back straight","workouts":$workouts""")))
        // An empty coach tip falls back to the guide; a tip wins over it.
        assertEquals("Drink water", render(day(today = """"coachTip":"Drink water","coachGuide":"x","workouts":$workouts"""))[1])
        assertEquals(listOf("Day 9", "", context.getString(R.string.sleep_day)), render(day(today = """"dayType":"rest","coachGuide":"","workouts":[]""")))
        assertEquals(context.getString(R.string.leave_day), render(day(today = """"dayType":"leave","coachGuide":"","workouts":$workouts"""))[2])
        // No schedule, or none of its days today: the tips ask to join a plan.
        assertEquals(listOf(context.getString(R.string.training), context.getString(R.string.widget_plan_empty_tips)), render(null))
        assertEquals(listOf("Day 14", context.getString(R.string.widget_plan_empty_tips)), render(day(today = null)))
    }

    /** Two weeks of seven days; today (when given) is the second day of the second week. */
    private fun day(today: String?): ScheduleDetailEntity.ScheduleDetailData {
        fun week(days: List<String>) = """{"dayInfos":[${days.joinToString(",")}]}"""
        val plain = """{"dayType":"training","workouts":[{"name":"Morning Wake-up"}]}"""
        val second = (0 until 7).map { if (it == 1 && today != null) """{"today":true,"dayType":"training",$today}""" else plain }
        return Gson().fromJson("""{"weekInfos":[${week(List(7) { plain })},${week(second)}]}""", ScheduleDetailEntity.ScheduleDetailData::class.java)
    }

    private fun render(data: ScheduleDetailEntity.ScheduleDetailData?): List<String> {
        val views = RemoteViews(context.packageName, R.layout.app_widget_plan)
        PlanWidgetRenderer.render(context, views, RemoteViews(context.packageName, R.layout.app_widget_workout_item), data)
        return texts(views.apply(context, FrameLayout(context)))
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
