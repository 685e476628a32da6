/*
 * Shows the screen for adding foods to a meal by hosting the fragment built from the launch
 * extras. A caller opens it through the companion's start, which packs the meal type and date into
 * the intent, and the fragment reads those same extras.
 */
package com.calnozo.calorie.io.food.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.utils.ActivityLauncher

@Page
class FoodAddActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFragment(FoodAddFragment.newInstance(this, intent.extras))
    }

    override fun finish() {
        super.finish()
        // Passing 0 gives no enter animation for the screen beneath, while this screen slides out
        // toward the bottom.
        overridePendingTransition(0, R.anim.slide_out_from_bottom)
    }

    companion object {

        fun start(context: Context, mealType: String, date: Long?) {
            val intent = Intent()
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity, such as an application context.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // The meal type is stored lowercased, so "Lunch" arrives as "lunch".
            intent.putExtra("intent.key.meal.type", mealType.toLowerCase())
            intent.putExtra("intent.key.date", date)
            ActivityLauncher.startActivity(context, FoodAddActivity::class.java, intent)
        }
    }
}
