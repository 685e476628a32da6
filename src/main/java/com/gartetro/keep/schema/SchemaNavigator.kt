package com.gartetro.keep.schema

import android.content.Context
import com.gartetro.keep.debug.DebugSchemaActivity
import com.gartetro.keep.utils.ActivityLauncher

/**
 * Opens in-app pages by id. Only the workout page is written so far (its caller: the calorie
 * day list's workout rows).
 */
object SchemaNavigator {

    /**
     * Opens the workout with this id. The name and source only label the visit for tracking, which
     * the workout page does not take.
     */
    @JvmStatic
    fun navigate(context: Context, workoutId: String, name: String, source: String) {
        SchemaRouter2.openSchema(context, "keepintl://workouts/$workoutId")
    }

    /** The debug tools' test entrance: a screen where any schema is typed in and opened. */
    @JvmStatic
    fun openDebugEntrance(context: Context) {
        ActivityLauncher.startActivity(context, DebugSchemaActivity::class.java)
    }
}
