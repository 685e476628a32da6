package com.gartetro.social

import android.text.TextUtils
import androidx.annotation.StringRes
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountService
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.data.R
import com.gartetro.keep.page.PageInfo
import com.gartetro.keep.page.PageTracker

/**
 * Common utils for social
 */
object SocialHelper {

    /**
     * Whether [userId] is the current user
     */
    fun isCurrentUser(userId: String?): Boolean {
        return KRouter.createService(AccountService::class.java)?.let {
            TextUtils.equals(it.getAccessToken(), userId)
        } ?: false
    }

    /**
     * String where stands for a certain follow state
     */
    @StringRes
    fun getFollowStringRes(followState: Int): Int {
        // States 1 and 3 both show following, 2 shows follow back, and any other value falls back
        // to follow.
        return when (followState) {
            1, 3 -> R.string.following
            2 -> R.string.follow_back
            else -> R.string.social_follow
        }
    }

    /**
     * Maps a follow state to the state used locally, depending on the app variant
     */
    fun getFollowState(type: Int): Int {
        return when (type) {
            // Example: type 3 maps to 3 in the yoga app and to 2 otherwise; any other type maps to
            // 1 or 0.
            1, 3 -> if (AppVariant.isYogaApp) 3 else 2
            else -> if (AppVariant.isYogaApp) 1 else 0
        }
    }

    fun trackPersonalHomePage(type: String) {
        val info = PageInfo("page_personal_home", hashMapOf("type" to type))
        PageTracker.track(info)
    }
}
