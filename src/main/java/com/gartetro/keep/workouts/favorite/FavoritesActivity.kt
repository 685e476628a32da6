/*
 * Hosts the favorites screen. onCreate shows a FavoritesFragment, and the companion start opens
 * this activity through ActivityLauncher, so callers need only a Context.
 */
package com.gartetro.keep.workouts.favorite

import android.content.Context
import android.os.Bundle
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.utils.ActivityLauncher

@Page
class FavoritesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFragment(FavoritesFragment())
    }

    companion object {
        fun start(context: Context) {
            ActivityLauncher.startActivity(context, FavoritesActivity::class.java)
        }
    }
}
