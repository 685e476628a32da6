/*
 * Hosts the training log detail fragment. It can be reached through the route or through start(),
 * which puts the log id under the same key as the route's lastPathId placeholder.
 */
package com.gartetro.keep.workouts.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.chenenyu.router.annotation.Route
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.commonui.utils.ActivityStyleUtils
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.workouts.fragment.TrainingLogDetailFragmentFactory

@Page
@Route("keepintl://traininglogs/:lastPathId")
class TrainingLogDetailActivity : BaseActivity() {

    companion object {
        fun start(context: Context, trainingLogId: String) {
            val intent = Intent(context, TrainingLogDetailActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as an application or service context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("lastPathId", trainingLogId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityStyleUtils.applyStyle(this)
        super.onCreate(savedInstanceState)

        // Unlike the hashtag screen, the extras are passed on without a non-null assertion.
        showFragment(TrainingLogDetailFragmentFactory.create(this, intent.extras))
    }
}
