package com.gartetro.keep.main

import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.R
import com.gartetro.keep.domain.workout.VideoDraftHelper
import com.gartetro.keep.main.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import com.gartetro.keep.main.activity.MainActivity
import com.gartetro.keep.schema.SchemaRouter2
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** P19: a workout interrupted mid-way is offered on the home tab: cancel discards the draft, confirm resumes it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneWorkoutDraftTest {

    private fun homeOf(fragments: FragmentManager): HomeFragment? =
        fragments.fragments.firstNotNullOfOrNull { it as? HomeFragment ?: homeOf(it.childFragmentManager) }

    @Test
    fun interruptedWorkoutIsDiscardedOrResumed() = PhoneHost(signedIn = true).use { phone ->
        val draft = VideoDraftHelper.getOrCreate()
        // A training stopped at its third exercise, as the training screen leaves it.
        draft.saveProgress(3, 95, 1)
        draft.markShouldRecoveryVideo()

        // The home tab is shown.
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://main/home")
        val activity = phone.open<MainActivity>(phone.nextStarted()!!)
        AppHost.idleFor(500)
        val home = homeOf(activity.supportFragmentManager)!!
        home.setVisibleToUser(true)
        AppHost.idleFor(100)
        val offer = ShadowDialog.getLatestDialog()
        assertTrue(offer.isShowing)
        assertEquals(activity.getString(R.string.intl_train_draft_dialog_message), offer.findViewById<TextView>(R.id.textMainDesc).text.toString())

        // Cancel: the draft is gone and nothing is offered again.
        offer.findViewById<TextView>(R.id.textSecondaryAction).performClick()
        AppHost.idleFor(100)
        assertFalse(draft.shouldRecoveryVideo)
        assertEquals(0, draft.currentActionNum)
        assertTrue(ShadowDialog.getLatestDialog() === offer && !offer.isShowing)

        // Another interrupted training: confirm keeps the draft for the training screen to resume.
        draft.saveProgress(5, 180, 2)
        draft.markShouldRecoveryVideo()
        home.setVisibleToUser(true)
        AppHost.idleFor(100)
        val second = ShadowDialog.getLatestDialog()
        assertTrue(second !== offer && second.isShowing)
        second.findViewById<TextView>(R.id.buttonMainAction).performClick()
        AppHost.idleFor(100)
        assertFalse(second.isShowing)
        assertTrue(draft.shouldRecoveryVideo)
        assertEquals(5, draft.currentActionNum)
    }
}
