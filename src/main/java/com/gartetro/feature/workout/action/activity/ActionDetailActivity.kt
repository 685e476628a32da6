/*
 * Opens the action detail screen on the route below: it styles the activity, then shows a detail
 * fragment built from the intent's extras.
 */
package com.gartetro.feature.workout.action.activity

import android.os.Bundle
import com.chenenyu.router.annotation.Route
import com.gartetro.feature.workout.action.fragment.ActionDetailFragment
import com.gartetro.keep.commonui.utils.ActivityStyleUtils
import com.gartetro.keep.commonui.framework.activity.BaseActivity

@Route("keepintl://actions/detail")
class ActionDetailActivity : BaseActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the style is in place before the base class does its own
        // creation work.
        ActivityStyleUtils.applyStyle(this)
        super.onCreate(savedInstanceState)
        showFragment(ActionDetailFragment.newInstance(this, intent.extras))
    }
}
