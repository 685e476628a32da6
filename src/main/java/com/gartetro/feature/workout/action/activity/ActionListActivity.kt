/*
 * Opens the action list screen on the route below by showing a list fragment built from the
 * intent's extras; unlike the detail screen, it has no style step.
 */
package com.gartetro.feature.workout.action.activity

import android.os.Bundle
import com.chenenyu.router.annotation.Route
import com.gartetro.feature.workout.action.fragment.ActionListFragment
import com.gartetro.keep.commonui.framework.activity.BaseActivity

@Route("keepintl://actions/list")
class ActionListActivity : BaseActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFragment(ActionListFragment.newInstance(this, intent.extras))
    }
}
