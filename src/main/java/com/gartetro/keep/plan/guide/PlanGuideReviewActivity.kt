/*
 * Hosts the plan-guide review screen. launch packs PlanGuideUserParams into an intent extra and
 * starts this activity. onCreate then passes all intent extras to PlanGuideReviewFragment.create
 * and shows the fragment it returns.
 */
package com.gartetro.keep.plan.guide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.chenenyu.router.annotation.Route
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.utils.ActivityLauncher

@Route("keepintl://plan/guide/review_page")
class PlanGuideReviewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val reviewFragment = PlanGuideReviewFragment.create(this, intent.extras)
        showFragment(reviewFragment)
    }

    companion object ReviewLauncher {
        fun launch(context: Context, userParams: PlanGuideUserParams) {

            val activityIntent = Intent(context, PlanGuideReviewActivity::class.java)

            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            activityIntent.putExtra("plan_guide_user_params", userParams)

            ActivityLauncher.startActivity(context, PlanGuideReviewActivity::class.java, activityIntent)
        }
    }
}
