/*
 * Hosts the food detail fragment and passes it the launching intent's extras unchanged. The
 * companion builds those extras in one of two ways: from a food id alone, or from a list item
 * together with its unit, count and position. Both launchers add the new-task flag when the
 * context is not an Activity, as Android requires for starting activities from such contexts.
 */
package com.calnozo.calorie.io.food.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.data.model.calorie.FoodListItem
import com.gartetro.keep.utils.ActivityLauncher
import java.io.Serializable

@Page
internal class FoodDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher that was used decides what the fragment receives, and the extras are null
        // if the intent carried none.
        showFragment(FoodDetailFragment.newInstance(this, intent.extras))
    }

    companion object Launcher {
        fun startWithFoodId(context: Context, foodId: String) {
            val intent = Intent()
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("intent.key.food.id", foodId)
            ActivityLauncher.startActivity(context, FoodDetailActivity::class.java, intent)
        }

        fun startWithFoodItem(context: Context, foodItem: FoodListItem, position: Int) {
            val intent = Intent()
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("intent.key.food.id", foodItem.materialId)
            intent.putExtra("intent.key.food.unit", foodItem.actualUnit)
            // The cast selects the Serializable overload of putExtra for this nullable value.
            intent.putExtra("intent.key.food.count", foodItem.actualUnitValue as Serializable?)
            intent.putExtra("intent.key.food.position", position)
            ActivityLauncher.startActivity(context, FoodDetailActivity::class.java, intent)
        }
    }
}
