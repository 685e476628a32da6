/*
 * Hosts CalorieDietFragment for one meal. Launcher packs the meal data, the CalorieIOType and an
 * optional date timestamp into extras. onCreate reads the type back and hands all extras to the
 * fragment. getPageParams reports the type in lowercase under "type".
 */
package com.calnozo.calorie.io.diet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.page.PageParamsProvider
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.data.model.calorie.DailyIntakeDetailEntity
import com.gartetro.keep.utils.ActivityLauncher
import com.calnozo.calorie.io.CalorieIOType
import java.io.Serializable

@Page
class CalorieDietActivity : BaseActivity(), PageParamsProvider {

    private var dietType: CalorieIOType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is to a non-null type, so a missing extra throws here; Launcher always sets it.
        dietType = intent.extras?.getSerializable("intent.key.diet.type") as CalorieIOType
        // The fragment gets the whole extras Bundle, so it reads the data and timestamp keys
        // itself.
        showFragment(CalorieDietFragment.newInstance(this, intent.extras))
    }

    override fun getPageParams(): HashMap<String, Any>? {
        return HashMap<String, Any>().apply {
            // The enum constant's name is lowercased; if dietType is still null, an empty map is
            // returned.
            dietType?.name?.let { put("type", it.toLowerCase()) }
        }
    }

    companion object {
        @JvmField
        val LAUNCHER = Launcher()
    }

    class Launcher {
        fun launch(
            context: Context,
            dateTimeStamp: Long?,
            type: CalorieIOType,
            data: DailyIntakeDetailEntity.MealCalorieIns,
        ) {
            val intent = Intent().apply {
                // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra("intent.key.diet.data", data as Serializable)
                putExtra("intent.key.diet.type", type as Serializable)
                // The timestamp may be null, in which case the extra holds no value.
                putExtra("intent.key.diet.date.timestamp", dateTimeStamp)
            }
            ActivityLauncher.startActivity(context, CalorieDietActivity::class.java, intent)
        }
    }
}
