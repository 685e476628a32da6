package com.gartetro.keep.main

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.gartetro.host.AppHost
import com.gartetro.host.HealthApps
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.home.widget.MyHeaderUserProfileView
import com.gartetro.keep.main.fragment.HomeFragment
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog

/**
 * P47: the "me" tab shows the signed-in user's header (name from the backend's profile, coins) and the menu;
 * P51: the header's level area opens the training levels; Support us opens the rating prompt, the help desk
 * and the maker's other apps; P52: Goal status shows the steps goal and today's steps the home tab read.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "w411dp-h1400dp")
class PhoneMeTabTest {

    @Test
    fun meTabShowsHeaderAndMenu() = PhoneHost(signedIn = true).use { phone ->

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The tab adapter tells the shown tab it became visible.
        fragment.setVisibleToUser(true)

        val header = activity.findViewById<MyHeaderUserProfileView>(R.id.user_profile)
        assertTrue(AppHost.idleUntil { header.name.text.toString() == "Ada Lovelace" })
        val texts = AppHost.texts(activity.findViewById(R.id.settings))
        for (entry in listOf(R.string.me_goal_status, R.string.me_training_history, R.string.me_trophies, R.string.me_friends,
                R.string.me_notifications, R.string.me_devices, R.string.me_support_us, R.string.me_settings)) {
            assertTrue(texts.contains(activity.getString(entry)))
        }

        // The first showing checked in (5 coins); showing the tab again reloads the balance.
        fragment.setVisibleToUser(true)
        assertTrue(AppHost.idleUntil { AppHost.texts(header.findViewById(R.id.coinsWidget)) == listOf("5") })

        // The header's level area: no training yet, the first level, 60 minutes from the next.
        header.viewClickArea.performClick()
        val levels = phone.open<TrainingLevelActivity>(phone.nextStarted()!!)
        assertTrue(AppHost.idleUntil { levels.findViewById<TextView>(R.id.textCurrentLevelName).text.toString() == "Beginner trainer" })
        assertEquals("60 more minutes to reach Novice", levels.findViewById<TextView>(R.id.textNextLevelTips).text.toString())
        assertEquals(5, levels.findViewById<RecyclerView>(R.id.recyclerViewTrainingLevel).adapter!!.itemCount)

        // Support us: its rows open the rating prompt, the help desk page and the maker's other apps.
        activity.findViewById<View>(R.id.itemSupportUs).performClick()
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

        // Google Fit counted 3000 steps today; the home tab's steps card reads them against the goal (the default until one is set).
        HealthApps.signInGoogleFit()
        HealthApps.googleFit(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, 3000f, System.currentTimeMillis() - 60_000)
        val homeHost = Robolectric.buildActivity(FragmentActivity::class.java)
        homeHost.get().setTheme(R.style.AppTheme_Phone)
        val home = HomeFragment()
        homeHost.setup().visible().get().supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        home.setVisibleToUser(true)
        assertTrue(AppHost.idleUntil { home.requireView().findViewById<TextView>(R.id.textHomeStepValue)?.text?.toString() == "3000" })

        // Goal status: the daily steps goal and today's steps toward it.
        activity.findViewById<View>(R.id.itemGoalStatus).performClick()
        val goal = phone.open<GoalStatusActivity>(phone.nextStarted()!!)
        assertTrue(AppHost.idleUntil { goal.findViewById<View>(R.id.itemGoalStepsDaily) != null })
        assertEquals(listOf(goal.getString(R.string.goal_status_steps_goal), "7000"), AppHost.texts(goal.findViewById(R.id.itemGoalStepsDaily)))
        assertEquals(listOf(goal.getString(R.string.home_steps_today), "3000"), AppHost.texts(goal.findViewById(R.id.itemGoalStepsToday)))
    }
}
