/*
 * Shows and changes the follow relation with one user as a button. bind stores the RelationUser,
 * fills the request map and styles the button. A click either follows at once or asks for
 * confirmation before unfollowing. The shared relationCallback then toggles the user's attention
 * and posts the user to relationLiveData, and the observer registered in bind restyles the button
 * and reports the new value to the caller. bind must run before any click, because only bind fills
 * the request map and relationUser.
 */
package com.gartetro.social.userrelation

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.gartetro.keep.commonui.widget.BaseDialog
import com.gartetro.keep.commonui.widget.KeepButton
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.social.RelationUser
import com.gartetro.keep.data.model.social.USER_RELATION_FOLLOWED_BY
import com.gartetro.keep.data.model.social.USER_RELATION_FOLLOWING
import com.gartetro.keep.data.model.social.USER_RELATION_MUTUAL_FOLLOWED
import com.gartetro.keep.data.model.social.USER_RELATION_NONE
import com.gartetro.social.R
import com.gartetro.social.SocialHelper

class FollowButton : KeepButton {

    /**
     * Each button has its own instance, so only this button's own request results reach the
     * observer set in bind.
     */
    private val relationLiveData = MutableLiveData<RelationUser>()

    /**
     * The map is reused across binds: each bind overwrites both keys, and follow and unfollow send
     * this same map.
     */
    private val requestParams = hashMapOf<String, String>()
    private var relationUser: RelationUser? = null
    private var relationObserver: Observer<RelationUser>? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun bind(lifecycleOwner: LifecycleOwner, entryId: String, user: RelationUser, source: String = "keep",
             callback: ((attentionValue: Int) -> Unit)? = null) {
        this.relationUser = user
        putRequestParams(user, source)
        applyRelationStyle(user.attention)
        setOnClickListener { onFollowClick() }
        // Removes the observer from an earlier bind, so a rebound button does not keep restyling
        // from a stale user or calling an old callback.
        relationObserver?.let { relationLiveData.removeObserver(it) }
        relationObserver = Observer<RelationUser> {
            // The style is re-applied and the callback run only when entryId equals the bound
            // user's id.
            if (entryId == user.id) {
                applyRelationStyle(it.attention)
                callback?.invoke(it.attention)
            }
        }.also { relationLiveData.observe(lifecycleOwner, it) }
    }

    private fun putRequestParams(user: RelationUser, source: String) {
        requestParams["userId"] = user.userId ?: ""
        requestParams["source"] = source
    }

    private fun onFollowClick() {
        // Users not followed yet are followed directly, the others ask before unfollowing
        if (relationUser?.attention == USER_RELATION_NONE
                || relationUser?.attention == USER_RELATION_FOLLOWED_BY) {
            requestFollow()
        } else {
            confirmUnfollow()
        }
    }

    private fun confirmUnfollow() {
        BaseDialog.ConfirmDialogBuilder(context)
                .setMessage(R.string.unfollow_friend_alert)
                .setPositiveText(R.string.confirm)
                .setNegativeText(R.string.cancel)
                .setOnPositiveClickListener {
                    requestUnFollow()
                }.show()
    }

    private fun applyRelationStyle(relation: Int) {
        setButtonStyle(SocialHelper.getFollowButtonStyle(relation))
        setText(SocialHelper.getFollowStringRes(relation))
    }

    private fun requestFollow() {
        // Loading stays on until relationCallback reports either a response or an error code.
        setLoading(true)
        ApiClient.ApiProvider.getSocialService().follow(requestParams).apply {
            enqueue(relationCallback)
        }
    }

    private fun requestUnFollow() {
        setLoading(true)
        ApiClient.ApiProvider.getSocialService().unFollow(requestParams).apply {
            enqueue(relationCallback)
        }
    }

    /**
     * Changes the same RelationUser object that was passed to bind, so the caller's model sees the
     * new attention too. For example, a FOLLOWED_BY user who is followed becomes MUTUAL_FOLLOWED,
     * and unfollowing a MUTUAL_FOLLOWED user gives FOLLOWED_BY again.
     */
    private val relationCallback = object : KeepCallback<CommonResponse>() {
        override fun onSuccess(response: CommonResponse?) {
            if (response != null && response.isOk) {
                relationUser?.run {
                    // switches the relation after a successful follow or unfollow request
                    attention = when (attention) {
                        // Any other value becomes following, so following from none gives following
                        // and unfollowing gives none again.
                        USER_RELATION_FOLLOWING -> USER_RELATION_NONE
                        USER_RELATION_FOLLOWED_BY -> USER_RELATION_MUTUAL_FOLLOWED
                        USER_RELATION_MUTUAL_FOLLOWED -> USER_RELATION_FOLLOWED_BY
                        else -> USER_RELATION_FOLLOWING
                    }
                }
                relationLiveData.value = this@FollowButton.relationUser
            }
            // Runs for both ok and not-ok responses; a not-ok response leaves attention unchanged.
            setLoading(false)
        }

        override fun onErrorCode(code: Int) {
            super.onErrorCode(code)
            // Clears the loading state that requestFollow or requestUnFollow turned on.
            setLoading(false)
        }
    }
}
