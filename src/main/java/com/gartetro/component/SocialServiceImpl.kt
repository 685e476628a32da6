/*
 * Exposes the timeline tab host as the feed page, keeps a set of refresh callbacks that
 * notifyRefresh invokes, and opens the post entry screen for sharing.
 */
package com.gartetro.component

import android.content.Context
import androidx.fragment.app.Fragment
import com.gartetro.framework.services.SocialMeta
import com.gartetro.framework.services.SocialService
import com.gartetro.social.post.EntryPostFragment
import com.gartetro.social.timeline.fragment.TimelineTabHostFragment

class SocialServiceImpl : SocialService {
    override fun getPageFragment(): Class<out Fragment> = TimelineTabHostFragment::class.java

    /**
     * A HashSet: an equal callback added twice is kept once, and removeCallback needs an equal
     * function object.
     */
    private val refreshListeners = HashSet<() -> Unit>()

    override fun addCallback(refresh: () -> Unit) {
        refreshListeners.add(refresh)
    }

    override fun removeCallback(refresh: () -> Unit) {
        refreshListeners.remove(refresh)
    }

    override fun notifyRefresh() {
        refreshListeners.forEach {
            it()
        }
    }

    override fun share(context: Context, socialMeta: SocialMeta?) {
        EntryPostFragment.launch(context, socialMeta)
    }
}
