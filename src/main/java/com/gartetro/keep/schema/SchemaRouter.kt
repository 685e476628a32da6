package com.gartetro.keep.schema

import android.content.Context
import android.content.Intent
import com.gartetro.keep.activity.SplashActivity

/**
 * Named openers for in-app pages; each goes through SchemaRouter2.
 */
object SchemaRouter {

    /**
     * The friends ranking. The page reads the session itself, so the token only has to be there:
     * an empty one still opens the page.
     */
    @Suppress("UNUSED_PARAMETER")
    fun openFriends(context: Context, token: String) {
        SchemaRouter2.openSchema(context, "keepintl://friends")
    }

    /** The users who finished a workout. */
    fun openPioneerList(context: Context, workoutId: String) {
        SchemaRouter2.openSchema(context, "keepintl://workouts/$workoutId/pioneers")
    }

    /** Starts the app over from its splash screen, with every open screen closed. */
    fun restartApp(context: Context) {
        context.startActivity(Intent(context, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
