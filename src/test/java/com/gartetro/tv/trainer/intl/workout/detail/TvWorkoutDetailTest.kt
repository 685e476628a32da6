/*
 * Opens a plan's detail screen for a paired account and, through openWorkout, clicks a workout
 * card by calling the plan fragment's click listener directly, then builds the workout detail from
 * the started intent. For a free workout the detail's action has id 0 and clicking it eventually
 * starts TrainingActivity with the workout as a serializable extra. For an unpaid premium workout
 * the action has id 1 and clicking it starts only ErrorTipsActivity. Each step reads the shadow
 * application's queue of started intents, which nextStartedActivity empties one intent at a time,
 * so each assertion sees the intent of the step just before it.
 */
package com.gartetro.tv.trainer.intl.workout.detail

import android.content.Intent
import androidx.leanback.widget.Action
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import com.gartetro.androidtv.base.setting.ErrorTipsActivity
import com.gartetro.androidtv.base.view.WorkoutItemCardView
import com.gartetro.feature.workout.training.activity.TrainingActivity
import com.gartetro.host.AppHost
import com.gartetro.host.TvHost
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.model.training.SlimCourseData
import com.gartetro.tv.trainer.intl.plan.PlanDetailActivity
import com.gartetro.tv.trainer.intl.plan.PlanDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** T9: a plan's workout opens its detail; Start opens the training, a locked one's Unlock only the tip. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvWorkoutDetailTest {
    /**
     * A new TvHost per test instance, released by close() after each test.
     */
    private val tv = TvHost()
    /**
     * A getter, so each use fetches the current application rather than holding one.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun close() = tv.close()

    /** Clicks the plan's workout card and opens the detail it starts; returns the detail's only action. */
    private fun openWorkout(plan: PlanDetailFragment, workoutId: String): Pair<WorkoutDetailFragment, Action> {
        // single() requires exactly one ListRow among the plan's rows; its adapter holds the
        // workouts.
        val workouts = (0 until plan.adapter.size()).map { plan.adapter.get(it) }.filterIsInstance<ListRow>().single().adapter
        // Every item is cast to SlimCourseData; first throws if no workout has the given id.
        val course = (0 until workouts.size()).map { workouts.get(it) as SlimCourseData }.first { it.id == workoutId }
        // The listener is called directly with a new card view holder, without layout; the row
        // view holder and row are passed as null.
        plan.onItemViewClickedListener.onItemClicked(Presenter.ViewHolder(WorkoutItemCardView(plan.requireContext())), course, null, null)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WorkoutDetailActivity::class.java.name, intent.component!!.className)
        // The activity is built from the recorded intent so it receives the workout the click
        // chose.
        val activity = Robolectric.buildActivity(WorkoutDetailActivity::class.java, intent).setup().get()
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<WorkoutDetailFragment>().single()
        // Waits until row 0 is the overview row that carries the actions.
        assertTrue(AppHost.idleUntil { detail.adapter.size() > 0 && detail.adapter.get(0) is DetailsOverviewRow })
        return detail to ((detail.adapter.get(0) as DetailsOverviewRow).actionsAdapter.get(0) as Action)
    }

    @Test
    fun startOpensTrainingAndUnlockOnlyTheTip() {
        tv.pairAccount("Ada", "Lovelace")
        // The plan id travels in the "intent.key.plan.id" extra.
        val planIntent = Intent(app, PlanDetailActivity::class.java).putExtra("intent.key.plan.id", "lean-legs")
        val plan = Robolectric.buildActivity(PlanDetailActivity::class.java, planIntent).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<PlanDetailFragment>().single()
        // The adapter is null until set, so it is checked before its size; at least two rows are
        // awaited.
        assertTrue(AppHost.idleUntil { plan.adapter != null && plan.adapter.size() >= 2 })

        // A free workout: Start downloads its media, then opens the training with the workout.
        val (free, start) = openWorkout(plan, "core-basics")
        assertEquals(0L, start.id)
        // Calling onActionClicked on the fragment's listener stands for pressing the action.
        free.createActionListener().onActionClicked(start)
        var training: Intent? = null
        // Up to 30 seconds, since the media download comes first; the lambda stores the intent and
        // returns false while none has started.
        assertTrue(AppHost.idleUntil(30_000) { shadowOf(app).nextStartedActivity?.also { training = it } != null })
        assertEquals(TrainingActivity::class.java.name, training!!.component!!.className)
        // The training receives the workout whose _id is the clicked one.
        assertEquals("core-basics", (training!!.getSerializableExtra("workout") as DailyWorkout)._id)

        // A premium workout the user has not paid for: Unlock shows the join-on-phone tip and nothing else.
        val (locked, unlock) = openWorkout(plan, "lower-body-burn")
        assertEquals(1L, unlock.id)
        locked.createActionListener().onActionClicked(unlock)
        val tip = shadowOf(app).nextStartedActivity
        assertEquals(ErrorTipsActivity::class.java.name, tip.component!!.className)
        assertEquals("Premium workout", tip.getStringExtra("intent.key.title"))
        // After a second of idling the queue must still be empty, showing Unlock started the tip
        // and nothing else.
        AppHost.idleFor(1000)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
