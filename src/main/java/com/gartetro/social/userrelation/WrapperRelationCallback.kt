package com.gartetro.social.userrelation

import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.common.CommonResponse

internal class WrapperRelationCallback(private val wrapper: FollowWrapper) : KeepCallback<CommonResponse>() {

    override fun onSuccess(response: CommonResponse?) {
        // A null or non-ok response leaves the relation unchanged.
        response?.takeIf { it.isOk } ?: return
        // relationUser must be set before a request completes, or this throws.
        wrapper.relationUser!!.apply {
            // switches the relation after a successful request
            attention = when (attention) {
                1 -> 0
                2 -> 3
                3 -> 2
                else -> 1
            }
            // Publishes the mutated instance so RelationChangeObserver instances restyle matching
            // views.
            wrapper.relationLiveData.value = wrapper.relationUser
        }
    }
}
