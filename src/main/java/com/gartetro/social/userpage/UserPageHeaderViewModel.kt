/*
 * Gives the user page a header preloader stored in HolderRegistry under preLoadId. If one was
 * already registered under that id, it is reused instead of a new one being created.
 */
package com.gartetro.social.userpage

import androidx.lifecycle.ViewModel
import com.gartetro.keep.data.model.person.ProfileHeaderEntity
import com.gartetro.keep.holder.Factory
import com.gartetro.keep.holder.HolderRegistry
import com.gartetro.keep.holder.ObservableData

class UserPageHeaderViewModel : ViewModel() {
    var preLoadId = 0
    private var userId: String? = null
    var preLoader: ObservableData<ProfileHeaderEntity>? = null
        get() {
            // The preloader is created lazily on first read. A new UserPageHeaderPreLoader
            // therefore captures whatever userId holds at that moment.
            if (field == null) {
                field = HolderRegistry.getOrCreate(preLoadId, object : Factory<ObservableData<ProfileHeaderEntity>> {
                    override fun create(): ObservableData<ProfileHeaderEntity> {
                        return UserPageHeaderPreLoader(userId)
                    }
                })
            }
            return field
        }
        private set

    fun setUserId(userId: String) {
        this.userId = userId
        // The request starts only when the registry has no holder for preLoadId, so a preloader
        // that was already registered keeps its data and is not re-requested.
        if (!HolderRegistry.contains(preLoadId)) {
            preLoader?.reset()
        }
    }

    override fun onCleared() {
        // Clearing the ViewModel removes its holder from the registry.
        HolderRegistry.unregister(preLoadId)
    }
}
