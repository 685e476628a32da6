/*
 * Walks the plan guide from the plan tab's start button through the BMI, goal and level screens to
 * the review screen, and joins there. Each screen is opened from the intent the previous one
 * started, so the steps must run in this order. At the end the server's joined schedule is read
 * back and compared with the locally stored schedule id.
 */
package com.gartetro.keep.plan.guide

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.fragment.PlanFragment
import com.gartetro.keep.workouts.helper.ScheduleSyncManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P36: the plan tab's guide card leads through BMI, goal and level to the recommended plan, which the user joins. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhonePlanGuideTest {

    @Test
    fun answersLeadToAJoinedPlan() = PhoneHost(signedIn = true).use { phone ->
        val tab = Robolectric.buildActivity(FragmentActivity::class.java).apply { get().setTheme(R.style.AppTheme_Phone) }.setup().visible().get()
        tab.supportFragmentManager.beginTransaction().add(android.R.id.content, PlanFragment()).commitNow()
        val planList = tab.findViewById<RecyclerView>(R.id.recyclerPlanList)
        // The start view exists only once the plan list has loaded, so the click waits for it.
        assertTrue(AppHost.idleUntil { planList.findViewById<View>(R.id.start) != null })
        planList.findViewById<View>(R.id.start).performClick()
        // The wait keeps the found intent in bmi so it can be opened after the loop ends.
        assertTrue(AppHost.idleUntil { phone.nextStarted()?.also { bmi = it } != null })
        // Next is pressed with the BMI screen's initial values.
        phone.open<ScheduleBmiActivity>(bmi!!).findViewById<View>(R.id.btnScheduleBmiNext).performClick()

        val guide = phone.open<ScheduleGuideActivity>(phone.nextStarted()!!)
        // The title is null until the page is built. Matching the exact one-entry list tells the
        // goal page apart from the level page.
        assertTrue(AppHost.idleUntil { guide.findViewById<View>(R.id.title)?.let { AppHost.texts(it) } == listOf("What is your goal?") })
        choose(guide, "Build a habit")
        assertTrue(AppHost.idleUntil { guide.findViewById<View>(R.id.title)?.let { AppHost.texts(it) } == listOf("Choose your level") })
        choose(guide, "Beginner")

        val review = phone.open<PlanGuideReviewActivity>(phone.nextStarted()!!)
        val join = review.findViewById<View>(R.id.btnPlanGuideJoin)
        assertTrue(AppHost.idleUntil { join.isEnabled })
        assertEquals("Fresh Start", AppHost.texts(review.findViewById(R.id.textPlanGuideRecommendName)).single())
        join.performClick()
        assertTrue(AppHost.idleUntil { review.isFinishing })
        // The joined copy keeps the source plan's id in originalScheduleId, and its own id must
        // equal the one stored locally.
        val joined = ApiClient.ApiProvider.getTrainingService().scheduleCheckJoin().execute().body()!!.data!!
        assertEquals("fresh-start", joined.originalScheduleId)
        assertEquals(joined.id, ScheduleSyncManager.getScheduleId())
    }

    private var bmi: android.content.Intent? = null

    /** Picks the option showing the text, then goes on. */
    private fun choose(guide: FragmentActivity, option: String) {
        // The !! makes the test fail with an exception when no option shows the text.
        optionWith(guide.findViewById(R.id.layoutScheduleWrapper), option)!!.performClick()
        guide.findViewById<View>(R.id.btnScheduleCreateNext).performClick()
        // Gives the next page time to replace the options before the following lookup.
        AppHost.idleFor(500)
    }

    /**
     * Depth-first search for the first option view whose texts include the given text. An option
     * view that does not match is still searched inside, and asSequence stops at the first hit.
     */
    private fun optionWith(view: View, text: String): View? = when {
        view is PlanScheduleGuideOptionView && text in AppHost.texts(view) -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { optionWith(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }
}
