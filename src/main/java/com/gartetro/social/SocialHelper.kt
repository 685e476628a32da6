package com.gartetro.social

import android.text.TextUtils
import androidx.annotation.StringRes
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountService
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.data.R
import com.gartetro.keep.data.model.social.USER_RELATION_FOLLOWED_BY
import com.gartetro.keep.data.model.social.USER_RELATION_FOLLOWING
import com.gartetro.keep.data.model.social.USER_RELATION_MUTUAL_FOLLOWED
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
            TextUtils.equals(it.getUserId(), userId)
        } ?: false
    }

    /**
     * String where stands for a certain follow state
     */
    @StringRes
    fun getFollowStringRes(followState: Int): Int {
        // Following and mutual both show following, followed-by shows follow back, and any other
        // value falls back to follow.
        return when (followState) {
            USER_RELATION_FOLLOWING, USER_RELATION_MUTUAL_FOLLOWED -> R.string.following
            USER_RELATION_FOLLOWED_BY -> R.string.follow_back
            else -> R.string.social_follow
        }
    }

    /**
     * Maps a relation to the follow button's style, depending on the app variant
     */
    fun getFollowButtonStyle(relation: Int): Int {
        return when (relation) {
            // Example: mutual maps to 3 in the yoga app and to 2 otherwise; any other relation maps
            // to 1 or 0.
            USER_RELATION_FOLLOWING, USER_RELATION_MUTUAL_FOLLOWED -> if (AppVariant.isYogaApp) 3 else 2
            else -> if (AppVariant.isYogaApp) 1 else 0
        }
    }

    fun trackPersonalHomePage(type: String) {
        val info = PageInfo("page_personal_home", hashMapOf("type" to type))
        PageTracker.track(info)
    }
}
