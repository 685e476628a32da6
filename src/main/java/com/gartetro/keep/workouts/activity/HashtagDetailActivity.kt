/*
 * Opens the hashtag detail screen from its route and shows the fragment built from the launch
 * extras, applying the activity style before the base class's onCreate runs.
 */
package com.gartetro.keep.workouts.activity

import android.os.Bundle
import com.chenenyu.router.annotation.Route
import com.gartetro.keep.commonui.utils.ActivityStyleUtils
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.workouts.fragment.HashtagDetailFragmentFactory

@Route("keepintl://training/hashtag/:lastPathId")
class HashtagDetailActivity : BaseActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityStyleUtils.applyStyle(this)
        super.onCreate(savedInstanceState)
        // Extras are required here: starting this activity without any throws a
        // NullPointerException.
        showFragment(HashtagDetailFragmentFactory.create(this, intent.extras!!))
    }
}
