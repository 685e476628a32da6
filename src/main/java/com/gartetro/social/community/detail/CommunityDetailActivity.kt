/*
 * Shows one community entry on its own screen. start puts the entry id into the launch extras, and
 * getCurrentFragment reads it back to build a timeline fragment. The base activity is given the
 * community detail layout and contentFrame as the container id, and the title bar's left icon
 * finishes the activity.
 */
package com.gartetro.social.community.detail

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartetro.keep.commonui.base.BaseFragmentActivity
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.utils.ActivityLauncher
import com.gartetro.social.R
import com.gartetro.social.timeline.fragment.TimeLineFragment

class CommunityDetailActivity : BaseFragmentActivity() {

    companion object {
        fun start(context: Context, entryId: String) {
            // The entry id travels in the extras under BUNDLE_KEY_ENTRY_ID, which getCurrentFragment
            // reads back.
            val bundle = Bundle().apply {
                putString(BUNDLE_KEY_ENTRY_ID, entryId)
            }
            ActivityLauncher.startActivity(context, CommunityDetailActivity::class.java, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<CustomTitleBarItem>(R.id.titleBar).leftIcon.setOnClickListener { finish() }
    }

    override fun getCurrentFragment(): Fragment {
        // Passes 7 and null as the first two arguments. The entry id is null if the activity was
        // started without that extra.
        return TimeLineFragment.newInstance(
            7,
            null,
            intent.getStringExtra(BUNDLE_KEY_ENTRY_ID)
        )
    }

    override fun getLayoutId() = R.layout.activity_community_detail

    override fun getFragmentContainerId() = R.id.contentFrame
}
