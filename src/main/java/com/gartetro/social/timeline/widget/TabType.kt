/*
 * Lists the timeline feed tabs. Each constant supplies its own label string resource, and tabId
 * derives a text identifier from the constant's name.
 */
package com.gartetro.social.timeline.widget

import androidx.annotation.StringRes
import java.util.Locale
import com.gartetro.social.R

enum class TabType {
    FEED_COMMUNITY {
        override fun labelId(): Int {
            return R.string.community
        }
    },
    FEED_FOLLOW {
        override fun labelId(): Int {
            return R.string.following
        }
    },
    FEED_EDITOR {
        override fun labelId(): Int {
            return R.string.editor_pick
        }
    },
    FEED_ALL {
        override fun labelId(): Int {
            return R.string.intl_all
        }
    },
    FEED_VIDEO {
        override fun labelId(): Int {
            return R.string.videos
        }
    },
    FEED_ARTICLE {
        override fun labelId(): Int {
            return R.string.articles
        }
    };

    /**
     * Locale.ROOT keeps the id independent of the device language. For example, FEED_VIDEO gives
     * "feed_video" even under a Turkish locale.
     */
    fun tabId(): String {
        return name.toLowerCase(Locale.ROOT)
    }

    @StringRes
    abstract fun labelId(): Int
}
