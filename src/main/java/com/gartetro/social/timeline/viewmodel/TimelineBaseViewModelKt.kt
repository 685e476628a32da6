/*
 * Picks and configures the timeline view model for a type code, and maps feed tabs to type codes
 * and type codes to keys. Without a fragment it builds fresh instances. With one it takes them
 * from the fragment's view model store, so repeated calls for the same class return the same
 * instance, which is then reconfigured. pagingId is used as the user id for types 4 to 6 and as
 * the entry id for type 7.
 */
package com.gartetro.social.timeline.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.gartetro.keep.data.model.social.CONTENT_TYPE_ARTICLE
import com.gartetro.keep.data.model.social.CONTENT_TYPE_VIDEO_LONG_FORM
import com.gartetro.social.community.detail.CommunityDetailViewModel
import com.gartetro.social.timeline.widget.TabType
import com.gartetro.social.userpage.UserPageTimelineViewModel

fun createViewModel(@TimelineType timelineType: Int, fragment: Fragment?, pagingId: String?): TimelineBaseViewModel? {
    return if (fragment == null) {
        // Any other code, such as 3, yields null, and the presenter then has no view model to
        // refresh or page.
        when (timelineType) {
            1 -> TimelineFollowViewModel()
            2 -> TimelineEditorViewModel()
            4 -> UserPageTimelineViewModel(pagingId)
            // Types 4–6 share one view model class and differ only in the type string (none,
            // long-form videos, articles).
            5 -> UserPageTimelineViewModel(pagingId, CONTENT_TYPE_VIDEO_LONG_FORM.toString())
            6 -> UserPageTimelineViewModel(
                pagingId,
                CONTENT_TYPE_ARTICLE.toString()
            )
            7 -> CommunityDetailViewModel()
                .apply {
                    setEntryId(pagingId)
                }
            else -> null
        }
    } else {
        when (timelineType) {
            1 -> ViewModelProviders.of(fragment).get(TimelineFollowViewModel::class.java)
            2 -> ViewModelProviders.of(fragment).get(TimelineEditorViewModel::class.java)
            // type is reset to null because the shared instance may still hold a type set by an
            // earlier type 5 or 6 call on the same fragment.
            4 -> {
                ViewModelProviders.of(fragment).get(UserPageTimelineViewModel::class.java)
                    .apply {
                        this.userId = pagingId
                        this.type = null
                    }
            }
            5 -> {
                ViewModelProviders.of(fragment).get(UserPageTimelineViewModel::class.java)
                    .apply {
                        this.userId = pagingId
                        this.type = CONTENT_TYPE_VIDEO_LONG_FORM.toString()
                    }
            }

            6 -> {
                ViewModelProviders.of(fragment).get(UserPageTimelineViewModel::class.java)
                    .apply {
                        this.userId = pagingId
                        this.type = CONTENT_TYPE_ARTICLE.toString()
                    }
            }
            7 -> {
                ViewModelProviders.of(fragment).get(CommunityDetailViewModel::class.java)
                    .apply {
                        setEntryId(pagingId)
                    }
            }
            else -> null
        }
    }
}

/**
 * Tabs other than these five map to -1, which createViewModel turns into null; no tab maps to type
 * 7.
 */
fun tabToTimelineType(tab: TabType): Int {
    return when (tab) {
        TabType.FEED_FOLLOW -> {
            1
        }
        TabType.FEED_EDITOR -> {
            2
        }
        TabType.FEED_ALL -> {
            4
        }
        TabType.FEED_VIDEO -> {
            5
        }
        TabType.FEED_ARTICLE -> {
            6
        }
        else -> -1
    }
}

/**
 * Only types 1 and 2 have a named key.
 */
fun timelineTypeToKey(timelineType: Int): String {
    return when (timelineType) {
        1 -> "following"
        2 -> "editorpick"
        else -> ""
    }
}
