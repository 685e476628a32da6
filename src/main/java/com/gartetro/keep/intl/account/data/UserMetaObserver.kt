/*
 * Lets UI code receive the user's Meta tied to an activity or fragment lifecycle. Each call gets
 * the UserMetaViewModel scoped to that owner, starts a load for the user id stored in preferences,
 * and then attaches the observer to metaData.
 */
package com.gartetro.keep.intl.account.data

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gartetro.framework.services.Meta
import com.gartetro.keep.data.preference.PreferenceHub

/**
 * UserMeta监听器
 */
object UserMetaObserver {

    fun getMeta(): Meta = UserMetaLocalFirstProxy.instance.getMeta()

    /**
     * 绑定生命周期，不自动刷新
     */
    fun observe(activity: FragmentActivity, observer: Observer<Meta>) {
        val model = ViewModelProviders.of(activity).get(UserMetaViewModel::class.java)
        bindObserver(model, activity, observer)
    }

    fun observe(fragment: Fragment, observer: Observer<Meta>) {
        val model = ViewModelProviders.of(fragment).get(UserMetaViewModel::class.java)
        bindObserver(model, fragment, observer)
    }

    /**
     * Unlike observe, this goes through loadMeta, which forces a server request even after an
     * earlier one succeeded.
     */
    fun observeAndRefresh(fragment: Fragment, observer: Observer<Meta>) {
        val model = ViewModelProviders.of(fragment).get(UserMetaViewModel::class.java)
        val userId = PreferenceHub.userInfoDataProvider.userId
        model.loadMeta(userId)
        model.metaData.observe(fragment, observer)
    }

    private fun bindObserver(model: UserMetaViewModel, owner: LifecycleOwner, observer: Observer<Meta>) {
        val userId = PreferenceHub.userInfoDataProvider.userId
        // Whether this fetch reaches the server depends on the shared proxy's forceRemote flag.
        model.refreshMeta(userId)
        model.metaData.observe(owner, observer)
    }
}
