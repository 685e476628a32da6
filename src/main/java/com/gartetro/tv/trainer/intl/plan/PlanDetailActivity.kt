/*
 * Opens the plan detail screen, passing the plan id and cover URL as intent extras under the keys
 * PlanDetailFragment reads. When called from an activity it also animates the given view into the
 * new screen as a shared element.
 */
package com.gartetro.tv.trainer.intl.plan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.gartetro.androidtv.base.activity.BaseTVActivity
import com.gartetro.tv.trainer.intl.R

class PlanDetailActivity : BaseTVActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_plan_detail)
    }

    companion object {
        fun start(context: Context,
                  sharedElementView: View,
                  planId: String,
                  planCover: String?) {

            val intent = Intent(context, PlanDetailActivity::class.java)

            if (context !is Activity) {
                // A context that is not an activity has no task to start into, so NEW_TASK is
                // added.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            intent.putExtra("intent.key.plan.id", planId)
            intent.putExtra("intent.key.plan.cover", planCover)

            // the shared element transition needs an activity
            val transitionActivityOptions = (context as? Activity)?.let {
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                        it,
                        sharedElementView,
                        "workout_detail")
                        .toBundle()
            }
            // With a context that is not an activity the options are null, and the screen opens
            // without the shared element animation.
            context.startActivity(intent, transitionActivityOptions)
        }
    }
}
