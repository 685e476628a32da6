/*
 * Uses Robolectric's app widget shadow to create a plan widget and checks it before and after a
 * plan is joined. The plan is loaded by PlanFragment in a bare host activity. Texts are read from
 * the widget's current view with the local texts helper, which skips hidden views and blank text.
 * The test sends the update broadcast that makes the widget redraw.
 */
package com.gartetro.keep.plan.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.fragment.PlanFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P37: once the plan tab has loaded the joined schedule, the home-screen widget shows today's workouts; a tap opens the main screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhonePlanWidgetTest {

    @Test
    fun widgetShowsTodaysWorkouts() = PhoneHost(signedIn = true).use { phone ->
        val app = RuntimeEnvironment.getApplication()
        // The shadow creates widgets and returns the view each one currently shows.
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // No schedule yet: the widget asks the user to join one.
        val widgetId = widgets.createWidget(WidgetPlanProvider::class.java, R.layout.app_widget_plan)
        assertTrue(AppHost.idleUntil { app.getString(R.string.widget_plan_empty_tips) in texts(widgets.getViewFor(widgetId)) })

        assertTrue(ApiClient.ApiProvider.getTrainingService().scheduleJoin("fresh-start", HashMap()).execute().isSuccessful)
        val host = Robolectric.buildActivity(FragmentActivity::class.java)
        host.get().setTheme(R.style.AppTheme_Phone)
        val activity = host.setup().visible().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PlanFragment()).commitNow()
        // Waiting for the day list proves the schedule detail has loaded before the widget is
        // asked to redraw.
        assertTrue(AppHost.idleUntil { "Morning Wake-up" in AppHost.texts(activity.findViewById<RecyclerView>(R.id.recyclerScheduleDay)) })

        // The widget host's next update draws the loaded schedule: day 1 with its workout.
        val update = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, WidgetPlanProvider::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId))
        // The broadcast is sent again on each poll until the workout shows, since one update may
        // run before the data is ready.
        assertTrue(AppHost.idleUntil { app.sendBroadcast(update); "Morning Wake-up" in texts(widgets.getViewFor(widgetId)) })
        assertEquals("Day 1", texts(widgets.getViewFor(widgetId)).first())
        // The click fires the widget's pending intent, and the started intent carries the main
        // screen's action string.
        widgets.getViewFor(widgetId).findViewById<View>(R.id.layoutWidgetPlan).performClick()
        assertEquals("com.gartetro.keep.intl.MainActivity", phone.nextStarted()!!.action)
    }

    /**
     * Depth-first, in child order. A view that is not VISIBLE hides its whole subtree, and only
     * text views with non-blank text count, so the first entry is the day label.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
