/*
 * Loads a user's followers and followings over the network and toggles follow state. Each list has
 * its own RemoteOnlyLoader proxy whose result the views observe. Observers set up in init copy
 * each successful page's users into private LiveData, which the load-more calls read for their
 * cursor. setUserId must come first, because refresh and load-more reuse the stored id.
 * toggleFollow returns a new LiveData on each call, and that LiveData later emits the same user
 * object.
 */
package com.gartetro.keep.social.friend

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.social.RelationUser
import com.gartetro.keep.data.model.social.UserListResponse
import com.gartetro.keep.livedata.LiveDataCallback

class RelationViewModel: ViewModel() {

    private var userId: String = ""
    private val followersList = MutableLiveData<List<RelationUser>>()
    private val followingsList = MutableLiveData<List<RelationUser>>()
    private val followingProxy: FollowingsProxy
    private val followersProxy: FollowersProxy

    init {
        followingProxy = FollowingsProxy()
        // observeForever has no lifecycle owner, so these observers stay registered for the
        // ViewModel's whole life and keep the result active even when no screen observes it.
        followingProxy.result.observeForever(object : Observer<Resource<UserListResponse>> {
            override fun onChanged(result: Resource<UserListResponse>?) {
                if (result!!.isSuccess) {
                    val response = result.data
                    if (response != null) {
                        // A response with no data section stores an empty list, which makes
                        // loadMoreFollowings return without a request. Failed or data-less results
                        // leave the previous page in place.
                        followingsList.value = response.data?.users ?: emptyList()
                    }
                }
            }
        })

        followersProxy = FollowersProxy()
        followersProxy.result.observeForever(object : Observer<Resource<UserListResponse>> {
            override fun onChanged(result: Resource<UserListResponse>?) {
                if (result!!.isSuccess) {
                    val response = result.data
                    if (response != null) {
                        followersList.value = response.data?.users ?: emptyList()
                    }
                }
            }

        })
    }

    fun setUserId(userId: String) {
        this.userId = userId
        // Both lists start from the first page, because a null lastId asks for the beginning.
        followingProxy.fetch(RelationRequest(userId, null))
        followersProxy.fetch(RelationRequest(userId, null))
    }

    fun refreshFollowers() {
        followersProxy.fetch(RelationRequest(userId, null))
    }

    // The id of the last loaded user is the paging cursor
    fun loadMoreFollowers() {
        // followersList holds only the most recently received page, so its last item marks the end
        // of what has been loaded so far. An empty last page means the end was reached: nothing to fetch.
        val last = followersList.value?.lastOrNull() ?: return
        followersProxy.fetch(RelationRequest(userId, last.id))
    }

    fun refreshFollowings() {
        followingProxy.fetch(RelationRequest(userId, null))
    }

    fun loadMoreFollowings() {
        val last = followingsList.value?.lastOrNull() ?: return
        // Uses the last user's id field as lastId, the same cursor rule as for followers.
        followingProxy.fetch(RelationRequest(userId, last.id))
    }

    /**
     * Exposes the loader's Resource directly, so views also see failures, unlike the private page
     * lists that only take successes.
     */
    fun getFollowersLiveData(): LiveData<Resource<UserListResponse>> {
        return followersProxy.result
    }

    fun getFollowingsLiveData(): LiveData<Resource<UserListResponse>> {
        return followingProxy.result
    }

    fun toggleFollow(user: RelationUser, source: String): LiveData<RelationUser> {
        val updatedUserLiveData = MutableLiveData<RelationUser>()
        val params = hashMapOf<String, String?>("userId" to user.userId, "source" to source)
        // Attention 0 (not followed) and 2 (follow back) send a follow; 1, 3 and any other value
        // send an unfollow.
        when (user.attention) {
            0, 2 -> requestFollow(user, updatedUserLiveData, params)
            else -> requestUnfollow(user, updatedUserLiveData, params)
        }
        return updatedUserLiveData
    }

    private fun requestFollow(user: RelationUser, updatedUserLiveData: MutableLiveData<RelationUser>, params: HashMap<String, String?>) {

        ApiClient.ApiProvider.getSocialService().follow(params).enqueue(FollowCallback(user, updatedUserLiveData))
    }

    private fun requestUnfollow(user: RelationUser, updatedUserLiveData: MutableLiveData<RelationUser>, params: HashMap<String, String?>) {
        ApiClient.ApiProvider.getSocialService().unFollow(params).enqueue(FollowCallback(user, updatedUserLiveData))
    }

    private class FollowCallback(private val user: RelationUser, private val liveData: MutableLiveData<RelationUser>) : KeepCallback<CommonResponse>() {
        override fun onSuccess(response: CommonResponse?) {
            // On success, switch the user's attention state to its follow/unfollow counterpart
            if (response != null && response.isOk) {
                // Example: following a follow-back user (2) gives 3, unfollowing a 3 returns it to
                // 2, and unfollowing a 1 gives 0. The else branch covers the follow from 0.
                user.attention = when (user.attention) {
                    1 -> 0
                    2 -> 3
                    3 -> 2
                    else -> 1
                }
            }
            // Also emitted on failure, with attention unchanged, so the caller always gets a user
            // to rebind its row with.
            liveData.value = user
        }
    }

    class FollowingsProxy : RemoteOnlyLoader<RelationRequest, UserListResponse>() {
        override fun fetchFromNetwork(request: RelationRequest?): LiveData<LoadState<UserListResponse>> {
            val data = MutableLiveData<LoadState<UserListResponse>>()
            // Each fetch returns a new LiveData that LiveDataCallback fills when the call
            // completes. A null request sends null userId and lastId.
            ApiClient.ApiProvider.getSocialService().getFollowings(request?.userId, request?.lastId).enqueue(LiveDataCallback(data))
            return data
        }
    }

    class FollowersProxy : RemoteOnlyLoader<RelationRequest, UserListResponse>() {
        override fun fetchFromNetwork(request: RelationRequest?): LiveData<LoadState<UserListResponse>> {
            val data = MutableLiveData<LoadState<UserListResponse>>()
            // Built the same way as FollowingsProxy, but calls getFollowers.
            ApiClient.ApiProvider.getSocialService().getFollowers(request?.userId, request?.lastId).enqueue(LiveDataCallback(data))
            return data
        }
    }

}
