/*
 * Applies a successful follow or unfollow result to the wrapper's relation user and publishes the
 * user through the wrapper's LiveData, which RelationChangeObserver turns into a view update.
 */
package com.gartetro.social.userrelation

import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.social.USER_RELATION_FOLLOWED_BY
import com.gartetro.keep.data.model.social.USER_RELATION_FOLLOWING
import com.gartetro.keep.data.model.social.USER_RELATION_MUTUAL_FOLLOWED
import com.gartetro.keep.data.model.social.USER_RELATION_NONE

internal class WrapperRelationCallback(private val wrapper: FollowWrapper) : KeepCallback<CommonResponse>() {

    override fun onSuccess(response: CommonResponse?) {
        // A null or not-ok response returns early and leaves attention and the LiveData untouched.
        response?.takeIf { it.isOk } ?: return
        // relationUser must be set before the response arrives, or the !! throws.
        wrapper.relationUser!!.apply {
            // switches the relation after a successful request
            attention = when (attention) {
                USER_RELATION_FOLLOWING -> USER_RELATION_NONE
                USER_RELATION_FOLLOWED_BY -> USER_RELATION_MUTUAL_FOLLOWED
                USER_RELATION_MUTUAL_FOLLOWED -> USER_RELATION_FOLLOWED_BY
                else -> USER_RELATION_FOLLOWING
            }
            wrapper.relationLiveData.value = wrapper.relationUser
        }
    }
}
