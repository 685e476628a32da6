/*
 * Shows the screen for entering a food by hand, hosting a fragment built from the launch extras.
 * The start method can pass an existing food item and its list position.
 */
package com.calnozo.calorie.io.food.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.data.model.calorie.FoodListItem
import com.gartetro.keep.utils.ActivityLauncher

@Page
class FoodAddManuallyActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFragment(FoodAddManuallyFragment.newInstance(this, intent.extras))
    }

    companion object {

        /**
         * Both item and position are optional. The fragment receives them under the keys used
         * below.
         */
        fun start(context: Context, item: FoodListItem? = null, position: Int? = null) {
            val intent = Intent()
            if (context !is Activity) {
                // Android requires this flag when starting an activity from a context that is not
                // an activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("intent.key.food.data", item)
            intent.putExtra("intent.key.position", position)
            ActivityLauncher.startActivity(context, FoodAddManuallyActivity::class.java, intent)
        }
    }
}
