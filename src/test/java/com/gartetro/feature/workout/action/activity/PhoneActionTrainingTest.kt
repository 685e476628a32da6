package com.gartetro.feature.workout.action.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.feature.workout.R
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.commonui.widget.rulers.InnerRulers.OuterRuler
import com.gartetro.keep.schema.SchemaRouter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowMediaPlayer

/** P28: a 10-second hold set on a challenge's ruler is trained to the end, which saves the training log at the backend. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneActionTrainingTest {

    @Test
    fun aTimedTargetEndsInALogSavedAtTheBackend() = PhoneHost(signedIn = true).use { phone ->
        // Every voice clip and the exercise video play for one second.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        // A player started without a source fails as on a device (its error callback), not silently.
        ShadowMediaPlayer.setCreateListener { _, player -> player.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE }
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://actions/list")
        val list = phone.open<ActionListActivity>(phone.nextStarted()!!)
        val recycler = list.findViewById<RecyclerView>(R.id.recycleViewActionList)
        assertTrue(AppHost.idleUntil { "Jumping jacks" in AppHost.texts(recycler) })
        recycler.getChildAt(0).performClick()
        val detail = phone.open<ActionDetailActivity>(phone.nextStarted()!!)
        assertTrue(AppHost.idleUntil { detail.findViewById<View>(R.id.btnActionDetailStart).visibility == View.VISIBLE })
        detail.findViewById<View>(R.id.btnActionDetailStart).performClick()
        val ruler = phone.open<ActionRulerActivity>(phone.nextStarted()!!)
        AppHost.idleFor(1_000)

        // A countdown challenge shows the time ruler: hold for 10 seconds, its first mark.
        ruler.findViewById<OuterRuler>(R.id.ruler_time).currentScale = 1
        assertEquals("Hold 00:00:10", ruler.findViewById<TextView>(R.id.text_ruler_time_top_current_value).text.toString())
        ruler.findViewById<View>(R.id.layout_action_ruler_start).performClick()
        assertTrue(AppHost.idleUntil { phone.nextStarted()?.also { intent -> phone.open<ActionTrainingActivity>(intent) } != null })

        // The voice intro plays on the main looper's clock; 3-2-1-go and the 10-second hold count on a timer thread.
        AppHost.idleFor(10_000)
        assertTrue(AppHost.idleUntil(90_000) { phone.backend.trainingLogs(phone.token).isNotEmpty() })
        val log = phone.backend.trainingLogs(phone.token).single() as Map<*, *>
        assertEquals("jumping-jacks", log["workoutId"])
        assertEquals("jumping-jacks", log["exerciseChallengeId"])
    }
}
