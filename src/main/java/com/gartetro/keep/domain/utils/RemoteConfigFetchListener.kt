/*
 * Passes a successful Firebase Remote Config fetch to RemoteConfigHelper.applyConfig, which
 * activates the fetched values and copies them into the given preference store.
 */
package com.gartetro.keep.domain.utils

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.gartetro.keep.data.preference.store.CommonConfigPreference

/**
 * Firebase remote config fetch callback
 *
 */
class RemoteConfigFetchListener<TResult>(private val config: FirebaseRemoteConfig,
                                         private val configProvider: CommonConfigPreference)
    : OnSuccessListener<Void> {
    override fun onSuccess(task: Void?) {
        RemoteConfigHelper.applyConfig(config, configProvider)
    }
}
