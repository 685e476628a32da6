package com.gartetro.keep.main

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.gartetro.keep.utils.ActivityLauncher

/**
 * This class providing a function to start the main page activity
 */
object MainPageLauncher {

    /**
     * Launch the given activity with the given schema.
     *
     * @param context  Context to start from
     * @param clazz    Activity class to launch
     * @param schema   Schema text
     * @param extras   Appended extra info
     * @return always `true`
     */
    fun launchMainPage(
        context: Context,
        clazz: Class<out Activity>,
        schema: String?,
        extras: Bundle?
    ): Boolean {
        // A null schema or extras leaves its key absent rather than stored as null.
        val bundle = Bundle()
        if (schema != null) {
            bundle.putString(ARG_MAIN_SCHEMA, schema)
        }
        if (extras != null) {
            bundle.putBundle(ARG_MAIN_EXTRA, extras)
        }

        ActivityLauncher.startActivity(context, clazz, bundle)
        // Always true, whatever happens to the launch.
        return true
    }

    /**
     * The receiving activity must read its values with these keys.
     */
    private const val ARG_MAIN_SCHEMA = "main_schema"
    private const val ARG_MAIN_EXTRA = "main_extra"
}
