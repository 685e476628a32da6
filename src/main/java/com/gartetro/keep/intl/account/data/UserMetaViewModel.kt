/*
 * Exposes the shared proxy's results to one lifecycle owner and emits a Meta only when it changes.
 * Between init and onCleared, it also reposts the stored Meta whenever the user info preferences
 * change.
 */
package com.gartetro.keep.intl.account.data

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.gartetro.framework.services.Meta
import com.gartetro.keep.data.preference.PreferenceHub

/**
 * 获取用户信息 ViewModel
 */
class UserMetaViewModel : ViewModel(), SharedPreferences.OnSharedPreferenceChangeListener {

    private val proxy = UserMetaLocalFirstProxy.instance

    private var meta: Meta? = null

    init {
        PreferenceHub.userInfoDataProvider.registerOnSharedPreferenceChangeListener(this)
    }

    val metaData: LiveData<Meta> =
            Transformations.switchMap(proxy.result) {
                val liveData = MutableLiveData<Meta>()
                // 判断是否是用户信息数据发生变化了
                if (it.data != null && it.data != meta) {
                    meta = it.data
                    liveData.value = meta
                }
                liveData
            }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // A change to any key triggers a repost built from current preferences.
        proxy.notifyMetaChanged()
    }

    fun loadMeta(userId: String) {
        proxy.resetAndLoad(userId)
    }

    fun refreshMeta(userId: String) {
        proxy.fetch(userId)
    }

    override fun onCleared() {
        PreferenceHub.userInfoDataProvider.unregisterOnSharedPreferenceChangeListener(this)
    }
}
