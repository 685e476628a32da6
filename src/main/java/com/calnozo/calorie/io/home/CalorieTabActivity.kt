/*
 * Screen for the calorie tab, registered with the router; on creation it asks the base activity to
 * show a fresh CalorieTabFragment.
 */
package com.calnozo.calorie.io.home

import android.os.Bundle
import com.chenenyu.router.annotation.Route
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.commonui.framework.activity.BaseActivity

@Route("keepintl://calorie/tab")
@Page
class CalorieTabActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFragment(CalorieTabFragment())
    }

    companion object
}
