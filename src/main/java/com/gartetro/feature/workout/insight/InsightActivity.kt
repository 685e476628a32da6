/*
 * Hosts the insight screen: start() launches it, and onCreate passes the launching intent's extras
 * to a new InsightFragment, shown through the base activity's showFragment.
 */
package com.gartetro.feature.workout.insight

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.utils.ActivityLauncher

@Page
class InsightActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, InsightActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as the application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ActivityLauncher.startActivity(context, InsightActivity::class.java, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras
        showFragment(InsightFragment.newInstance(this, bundle))
    }
}
