/*
 * Opens the workout detail screen for one course, passing it as a serializable extra under the key
 * that WorkoutDetailFragment reads back in setupRows. The activity itself only sets its layout;
 * the fragment in that layout does the loading and display.
 */
package com.gartetro.tv.trainer.intl.workout.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.gartetro.androidtv.base.activity.BaseTVActivity
import com.gartetro.keep.data.model.training.SlimCourseData
import com.gartetro.tv.trainer.intl.R

class WorkoutDetailActivity : BaseTVActivity() {

    companion object {
        fun start(context: Context, sharedElementView: View, workoutData: SlimCourseData) {
            val intent = Intent(context, WorkoutDetailActivity::class.java)
            // Starting an activity from a context that is not an activity requires a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            intent.putExtra("intent.key.workout.data", workoutData)
            // Shared element transitions need an activity; other contexts start without them
            val options = if (context is Activity) ActivityOptionsCompat.makeSceneTransitionAnimation(context,
                    sharedElementView, "workout_detail").toBundle() else null
            context.startActivity(intent, options)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workout_detail)
    }

}
