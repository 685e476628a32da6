package com.gartetro.keep.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.gartetro.host.AppHost
import com.gartetro.host.HealthApps
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.home.widget.MyHeaderUserProfileView
import com.gartetro.keep.setting.activity.FeedbackActivity
import com.gartetro.keep.setting.activity.GoalStatusActivity
import com.gartetro.keep.setting.activity.RateUsActivity
import com.gartetro.keep.setting.activity.RecommendAppsActivity
import com.gartetro.keep.setting.activity.SupportUsActivity
import com.gartetro.keep.setting.activity.TrainingLevelActivity
import com.gartetro.keep.webview.KeepWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import java.time.LocalDate

/**
 * P47: the "me" tab shows the signed-in user's header (name, training level and total minutes from the backend's
 * profile, coins) and the menu; P51: the header's level area opens the training levels; Support us opens the
 * rating prompt, the help desk and the maker's other apps; P52: Goal status shows the steps goal and today's
 * steps the home tab read.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "w411dp-h1400dp")
class PhoneMeTabTest {

    @Test
    fun meTabShowsHeaderAndMenu() = PhoneHost(signedIn = true).use { phone ->
        // 70 minutes of training: past the 60 that Novice needs.
        phone.post("pd/v1/traininglog", "{\"workoutId\":\"core-basics\",\"doneDate\":\"${LocalDate.now()}T00:00:01Z\",\"secondDuration\":4200}")
        // Google Fit counted 3000 steps today; the home tab's steps card reads them against the goal (the default until one is set).
        HealthApps.signInGoogleFit()
        HealthApps.googleFit(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, 3000f, System.currentTimeMillis() - 60_000)
        val main = phone.openTab(1)
        assertTrue(AppHost.idleUntil { main.findViewById<TextView>(R.id.textHomeStepValue)?.text?.toString() == "3000" })
        phone.tapTab(main, 4)

        val header = main.findViewById<MyHeaderUserProfileView>(R.id.user_profile)
        assertTrue(AppHost.idleUntil { header.name.text.toString() == "Ada Lovelace" })
        assertEquals(listOf("Novice", "70"), listOf(header.findViewById<TextView>(R.id.textTrainLevel).text.toString(),
                header.findViewById<TextView>(R.id.textTotalValue).text.toString()))
        val texts = AppHost.texts(main.findViewById(R.id.settings))
        for (entry in listOf(R.string.me_goal_status, R.string.me_training_history, R.string.me_trophies, R.string.me_friends,
                R.string.me_notifications, R.string.me_devices, R.string.me_support_us, R.string.me_settings)) {
            assertTrue(texts.contains(main.getString(entry)))
        }

        // The training earned 5 coins, the connected health data 10 and the first showing checked in (5 more);
        // showing the tab again reloads the balance.
        phone.tapTab(main, 1)
        phone.tapTab(main, 4)
        assertTrue(AppHost.idleUntil { AppHost.texts(header.findViewById(R.id.coinsWidget)) == listOf("20") })

        // The header's level area: the level the 70 minutes reach, and the minutes to the next.
        header.viewClickArea.performClick()
        val levels = phone.open<TrainingLevelActivity>(phone.nextStarted()!!)
        assertTrue(AppHost.idleUntil { levels.findViewById<TextView>(R.id.textCurrentLevelName).text.toString() == "Novice trainer" })
        assertEquals("230 more minutes to reach Skilled", levels.findViewById<TextView>(R.id.textNextLevelTips).text.toString())
        assertEquals(5, levels.findViewById<RecyclerView>(R.id.recyclerViewTrainingLevel).adapter!!.itemCount)

        // Support us: its rows open the rating prompt, the help desk page and the maker's other apps.
        main.findViewById<View>(R.id.itemSupportUs).performClick()
        val support = phone.open<SupportUsActivity>(phone.nextStarted()!!)
        support.findViewById<View>(R.id.itemRateUs).performClick()
        phone.open<RateUsActivity>(phone.nextStarted()!!)
        assertEquals(support.getString(R.string.rate_us_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        support.findViewById<View>(R.id.itemHelpCenter).performClick()
        val desk = phone.open<FeedbackActivity>(phone.nextStarted()!!)
        assertTrue(shadowOf(desk.findViewById<KeepWebView>(R.id.webView)).lastLoadedUrl.contains("feedback?uname="))
        support.findViewById<View>(R.id.itemOtherApps).performClick()
        phone.open<RecommendAppsActivity>(phone.nextStarted()!!)
        assertEquals(support.getString(R.string.recommend_apps_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)

        // Goal status: the daily steps goal and today's steps toward it.
        main.findViewById<View>(R.id.itemGoalStatus).performClick()
        val goal = phone.open<GoalStatusActivity>(phone.nextStarted()!!)
        assertTrue(AppHost.idleUntil { goal.findViewById<View>(R.id.itemGoalStepsDaily) != null })
        assertEquals(listOf(goal.getString(R.string.goal_status_steps_goal), "7000"), AppHost.texts(goal.findViewById(R.id.itemGoalStepsDaily)))
        assertEquals(listOf(goal.getString(R.string.home_steps_today), "3000"), AppHost.texts(goal.findViewById(R.id.itemGoalStepsToday)))
    }
}
