package com.gartetro.keep.fitness

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.gartetro.host.AppHost
import com.gartetro.host.HealthApps
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.R
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.commonui.widget.WheelPickerRecyclerView
import com.gartetro.keep.fitnessdata.GoogleFitManager
import com.gartetro.keep.main.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P15: from the home tab's steps card the user picks a daily steps goal on the wheel; it is saved on the phone and the backend. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "w411dp-h1400dp")
class PhoneStepsGoalTest {

    @Test
    fun stepsGoalIsSaved() = PhoneHost(signedIn = true).use { phone ->
        // Google Fit is connected and counted 3000 steps today.
        HealthApps.signInGoogleFit()
        HealthApps.googleFit(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, 3000f, System.currentTimeMillis() - 60_000)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Phone)
        val activity = controller.setup().visible().get()
        val home = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        home.setVisibleToUser(true)
        assertTrue(AppHost.idleUntil { home.requireView().findViewById<TextView>(R.id.textHomeStepValue)?.text?.toString() == "3000" })

        home.requireView().findViewById<View>(R.id.imgHomeStepMore).performClick()
        val goal = phone.open<StepsGoalActivity>(phone.nextStarted()!!)
        val label = goal.findViewById<TextView>(R.id.stepGoalLabel)
        // The default goal until one is set.
        assertEquals("7000", label.text.toString())
        AppHost.idleFor(300)
        val wheel = goal.findViewById<WheelPickerRecyclerView>(R.id.stepGoalList)
        wheel.scrollToCenter((wheel.adapter as StepGoalAdapter).getPositionForSteps(10000))
        // The wheel lays out its rows on the next pass, which reports the row now in the middle.
        assertTrue(AppHost.idleUntil { label.text.toString() == "10000" })

        goal.findViewById<CustomTitleBarItem>(R.id.titleBar).rightText.performClick()
        assertTrue(goal.isFinishing)
        assertEquals(10000, GoogleFitManager.getStepsGoal())
        assertTrue(AppHost.idleUntil { phone.backend.health.stepsGoal(phone.token) == 10000 })
    }
}
