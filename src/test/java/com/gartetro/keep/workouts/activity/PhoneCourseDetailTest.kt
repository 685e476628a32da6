/*
 * Hosts the plan list fragment in a bare FragmentActivity, taps the "Fresh Start" row, waits for
 * the plan detail's description and taps it. It then checks that the course detail page's WebView
 * was loaded with the plan's course text. Each page comes from the intent the previous tap
 * started, so the steps must run in order.
 */
package com.gartetro.keep.workouts.activity

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.activity.PlanDetailActivity
import com.gartetro.keep.plan.fragment.PlanFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P32: a plan's detail shows its description; tapping it opens the course detail page with the plan's course text. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneCourseDetailTest {

    @Test
    fun planDescriptionOpensCourseDetail() = PhoneHost(signedIn = true).use { phone ->
        val host = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set on the activity before setup creates it, so the fragment's views
        // inflate with the phone theme.
        host.get().setTheme(R.style.AppTheme_Phone)
        val activity = host.setup().visible().get()
        // commitNow attaches the fragment synchronously, so its recycler can be looked up right
        // after.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PlanFragment()).commitNow()
        val planList = activity.findViewById<RecyclerView>(R.id.recyclerPlanList)
        // Rows come from the backend, so the test waits for the plan's name before clicking the
        // laid-out child that contains it.
        assertTrue(AppHost.idleUntil { "Fresh Start" in AppHost.texts(planList) })
        (0 until planList.childCount).map { planList.getChildAt(it) }.first { "Fresh Start" in AppHost.texts(it) }.performClick()

        val plan = phone.open<PlanDetailActivity>(phone.nextStarted()!!)
        val desc = plan.findViewById<android.view.View>(R.id.viewPlanDetailDesc)
        // The description counts as loaded once it shows non-empty text other than the course info
        // label string.
        assertTrue(AppHost.idleUntil { AppHost.texts(desc).any { it.isNotEmpty() && it != plan.getString(R.string.plan_detail_course_info) } })
        desc.performClick()

        val course = phone.open<TrainDetailActivity>(phone.nextStarted()!!)
        // The course text reaches the page through loadDataWithBaseURL, and the data of the last
        // such call is checked.
        val page = shadowOf(course.findViewById<WebView>(R.id.web_view_train_detail)).lastLoadDataWithBaseURL
        assertTrue(page.data.contains("Three short sessions a week with rest days in between."))
    }
}
