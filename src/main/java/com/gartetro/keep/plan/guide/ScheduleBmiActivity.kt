/*
 * Hosts the BMI step of the schedule guide. launch puts the guide data under
 * plan_schedule_condition_tree and starts this activity. onCreate passes all intent extras to
 * ScheduleBmiFragment.create and shows the result, and getPageParams reports this page as step 0.
 */
package com.gartetro.keep.plan.guide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.chenenyu.router.annotation.Route
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.data.model.schedule.PlanScheduleGuideEntity
import com.gartetro.keep.page.PageParamsProvider
import com.gartetro.keep.utils.ActivityLauncher

/**
 * 课表引导的BMI引导页
 */
@Route("keepintl://plan/guide/bmi")
@Page
class ScheduleBmiActivity : BaseActivity(), PageParamsProvider {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bmiFragment = ScheduleBmiFragment.create(this, intent.extras)
        showFragment(bmiFragment)
    }

    companion object BmiLauncher {

        fun launch(context: Context, data: PlanScheduleGuideEntity.PlanScheduleGuideData) {
            val activityIntent = Intent(context, ScheduleBmiActivity::class.java)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activityIntent.putExtra("plan_schedule_condition_tree", data)
            ActivityLauncher.startActivity(context, ScheduleBmiActivity::class.java, activityIntent)
        }
    }

    override fun getPageParams(): HashMap<String, Any>? {
        // Reports step 0 for this page, while ScheduleGuideActivity starts its own step counter at
        // 1.
        return hashMapOf("step" to 0)
    }
}
