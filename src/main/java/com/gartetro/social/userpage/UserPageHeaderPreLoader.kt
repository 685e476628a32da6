/*
 * Fetches one user's profile header and holds it in LiveData. reset enqueues the request, a
 * successful response becomes the LiveData value, and observe attaches lifecycle-aware observers.
 * An observer added after the response still receives the latest value.
 */
package com.gartetro.social.userpage

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.person.ProfileHeaderEntity
import com.gartetro.keep.holder.ObservableData

class UserPageHeaderPreLoader(
        private val userId: String?
) : ObservableData<ProfileHeaderEntity> {

    private val liveData = MutableLiveData<ProfileHeaderEntity>()

    // Requests the profile header; does nothing without a user id.
    override fun reset() {
        if (userId.isNullOrEmpty()) {
            return
        }

        ApiClient.ApiProvider.getSocialService().profileHeader(userId).enqueue(object : KeepCallback<ProfileHeaderEntity>() {
            override fun onSuccess(t: ProfileHeaderEntity?) {
                // Only success is handled, so a failed request leaves observers without any value.
                // A null body is stored as null.
                liveData.value = t
            }
        })
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<ProfileHeaderEntity>) {
        liveData.observe(owner, observer)
    }
}
