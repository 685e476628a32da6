/*
 * Holds the state that the helper classes in this package share: the request parameters, the
 * result callback, the relation user, its LiveData and a weak reference to the view.
 */
package com.gartetro.social.userrelation

import androidx.lifecycle.MutableLiveData
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.social.RelationUser
import java.lang.ref.WeakReference
import java.util.HashMap

class FollowWrapper {

    private lateinit var requestParams: HashMap<String, String>
    private lateinit var relationCallback: WrapperRelationCallback
    internal var relationUser: RelationUser? = null
    internal lateinit var relationLiveData: MutableLiveData<RelationUser>
    private lateinit var viewRef: WeakReference<FollowStateView>

    /**
     * Returns null once the view has been garbage-collected.
     */
    internal fun getStateView() = viewRef.get()

    internal fun requestUnFollow() {
        ApiClient.ApiProvider.getSocialService().unFollow(requestParams).apply {
            enqueue(relationCallback)
        }
    }
}
