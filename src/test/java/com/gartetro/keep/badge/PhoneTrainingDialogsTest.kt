package com.gartetro.keep.badge

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gartetro.feature.workout.training.activity.trainTwoMinutesAndQuit
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.coins.CoinsCardDialog
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.widgets.BadgeDialog
import com.gartetro.keep.widgets.CoachTipsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** P60: after a training's feedback, the coach tip, the coins card and the first-training badge show one after another. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneTrainingDialogsTest {

    @Test
    fun feedbackIsFollowedByTheTrainingDialogs() = PhoneHost(signedIn = true).use { phone ->
        // Two minutes of training, then Back and Quit: the log is posted and its feedback asked.
        val training = phone.trainTwoMinutesAndQuit()

        // The feedback question (the app's default one): choosing a mood submits it.
        var options: ViewGroup? = null
        assertTrue(AppHost.idleUntil { training.findViewById<ViewGroup>(R.id.layout_option_container)?.takeIf { it.childCount == 5 }?.also { options = it } != null })
        options!!.getChildAt(2).performClick()

        assertTrue(AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? CoachTipsDialog)?.isShowing == true })
        val tip = ShadowDialog.getLatestDialog()
        assertEquals("Coach tip", tip.findViewById<TextView>(R.id.title).text)
        assertTrue(tip.findViewById<TextView>(R.id.tips).text.startsWith("You finished your first"))
        tip.findViewById<View>(R.id.ok).performClick()

        // The log earned 5 coins: the card shows them, and the user's balance at the stand-in rose from 0 by them.
        assertTrue(AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? CoinsCardDialog)?.isShowing == true })
        assertTrue(!tip.isShowing)
        val card = ShadowDialog.getLatestDialog()
        assertEquals("5", card.findViewById<TextView>(R.id.earnCoin).text)
        assertEquals("Finish a workout", card.findViewById<TextView>(R.id.name).text)
        val balance = URL(phone.backend.url() + "coin/v1/user").openConnection()
            .apply { setRequestProperty("Authorization", "Bearer ${phone.token}") }.getInputStream().reader().readText()
        assertTrue(balance, balance.contains("\"coins\":5"))
        card.findViewById<View>(R.id.confirm).performClick()

        assertTrue(AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? BadgeDialog)?.isShowing == true })
        assertTrue(!card.isShowing)
        // The first log earns the first workouts badge.
        assertEquals("1 workouts", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.name).text)
    }
}
