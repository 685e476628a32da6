package com.gartetro.feature.workout.insight

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.R
import com.gartetro.keep.main.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.LocalDate

/** P18: the home tab's insight opens this week's training time and steps against the other keepers. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "w411dp-h1400dp")
class PhoneInsightTest {


    /**
     * Unlike AppHost.texts, this does not check isShown, so every non-blank text view counts,
     * depth-first in child order.
     */
    private fun textsOf(view: View): List<String> = when {
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun weeklyInsightShowsTrainingAndSteps() = PhoneHost(signedIn = true).use { phone ->
        // This week the user trained 45 minutes and walked 12000 steps; another keeper trained 20 minutes.
        phone.post("pd/v1/traininglog", "{\"workoutId\":\"core-basics\",\"doneDate\":\"${LocalDate.now()}T08:00:00Z\",\"secondDuration\":2700}")
        // The reading is stamped 3_600_000 ms (one hour) before now, as a count the device has
        // already recorded.
        phone.post("pd/activity/v1/step", "{\"stepsList\":[{\"time\":${System.currentTimeMillis() - 3_600_000},\"steps\":12000}]}")
        val other = phone.backend.signUp("Grace", "Hopper", "f")
        // This log is posted with the other keeper's token: 1200 seconds is its 20 minutes.
        // Against the user's 2700 seconds (45 minutes), the user is ahead, and the 100% and No.1
        // lines below rely on that.
        phone.post("pd/v1/traininglog", "{\"workoutId\":\"core-basics\",\"doneDate\":\"${LocalDate.now()}T09:00:00Z\",\"secondDuration\":1200}", other)

        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup, because the views that setup creates take the activity's
        // theme.
        controller.get().setTheme(R.style.AppTheme_Phone)
        val activity = controller.setup().visible().get()
        val home = HomeFragment()
        // commitNow attaches the fragment at once, so requireView on the next line already has a
        // view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        home.requireView().findViewById<View>(R.id.layoutHomeInsight).performClick()
        val insight = phone.open<InsightActivity>(phone.nextStarted()!!)

        val list = insight.findViewById<RecyclerView>(R.id.recycleViewInsight)
        // An item count above zero means the adapter has the backend's answer, so there is
        // something to lay out.
        assertTrue(AppHost.idleUntil { (list.adapter?.itemCount ?: 0) > 0 })
        // The rows as the list lays them out on a tall screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // The rows are read in child order from the top, so take(4) below gives the texts of the
        // first row or rows.
        val texts = (0 until list.childCount).flatMap { textsOf(list.getChildAt(it)) }
        assertEquals(listOf("Weekly training time", "45 min", "You beat 100% of Keepers", "You rank No.1 among your friends"), texts.take(4))
        // 45 minutes is in the 30-60 bucket, where half the keepers are.
        assertTrue(texts.toString(), texts.containsAll(listOf("30 ~ 60min", "Weekly steps", "12000 steps", "10k ~ 20k")))
    }
}
