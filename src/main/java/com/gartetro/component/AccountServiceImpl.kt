/*
 * Implements the account service. It keeps weakly held listeners, routes users to the right login
 * screen, and handles sign-out and local data reset. Sign-in and sign-up share navigateAfterLogin,
 * which takes the display-name step when the token is valid, then tries the recent-login screen,
 * and otherwise opens the trainer login. notifySignIn sends login or logout events to live
 * listeners and records whether the profile step was skipped. Sign-out calls the logout API, signs
 * out of the social provider, saves a login draft and then clears local data through signUp.
 */
package com.gartetro.component

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.gartetro.framework.services.AccountListener
import com.gartetro.framework.services.AccountService
import com.gartetro.framework.services.Meta
import com.gartetro.keep.common.extensions.unwrapContext
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.settings.LoginType
import com.gartetro.keep.data.db.LogDatabaseManager
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.CacheUtils
import com.gartetro.keep.domain.utils.GenderUtils
import com.gartetro.keep.intl.account.data.UserMetaObserver
import com.gartetro.keep.intl.account.guestmode.RequestLoginActivity
import com.gartetro.keep.intl.account.login.LastLoginDraftHelper
import com.gartetro.keep.intl.account.login.activity.DisplayNameActivity
import com.gartetro.keep.intl.account.login.activity.RecentLoginActivity
import com.gartetro.keep.intl.account.login.activity.TrainerLoginActivity
import com.gartetro.keep.intl.account.register.helper.RegisterTempDataCache
import com.gartetro.keep.login.FacebookLoginHelper
import com.gartetro.keep.login.GoogleLoginHelper
import com.gartetro.keep.logger.KeepLogger
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.utils.ActivityLauncher
import com.gartetro.keep.utils.AppUtils
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashSet

class AccountServiceImpl : AccountService {
    /**
     * Weak references let listeners be collected without unregistering. WeakReference compares by
     * identity, so adding the same listener twice keeps two entries and notifies it twice.
     */
    private val listeners = HashSet<WeakReference<AccountListener>>()

    override fun signIn(context: Context, listener: AccountListener?) {
        listener?.let { listeners.add(WeakReference(it)) }
        navigateAfterLogin(context, false)
    }

    /**
     * A valid token takes priority over a saved draft. Passing shouldRedirectToMainPage as true
     * skips the recent-login screen, so the trainer login opens instead.
     */
    private fun navigateAfterLogin(context: Context, shouldRedirectToMainPage: Boolean) {
        if (!redirectToDisplayName(context)) {
            if (!redirectToRecentLogin(context, shouldRedirectToMainPage)) {
                TrainerLoginActivity.start(context)
            }
        }
    }

    /**
     * Returns true whenever the token is valid, whether that launched DisplayNameActivity because
     * no valid gender is set or notified a login with Meta(1). Returning false lets the caller try
     * the other screens.
     */
    private fun redirectToDisplayName(context: Context): Boolean {
        val tokenValid = AppUtils.isTokenValid(PreferenceHub.userInfoDataProvider.token)
        if (tokenValid) {
            if (!GenderUtils.hasValidGender()) {
                ActivityLauncher.startActivity(context, DisplayNameActivity::class.java, null)
            } else {
                notifySignIn(true, Meta(1))
            }
        }
        return tokenValid
    }

    private fun redirectToRecentLogin(context: Context, shouldRedirectToMainPage: Boolean): Boolean {
        // Only a non-email draft opens RecentLoginActivity; an email draft or no draft returns
        // false.
        if (!shouldRedirectToMainPage && LastLoginDraftHelper.getInstance().getLoginDraft() != null) {
            val loginDraft = LastLoginDraftHelper.getInstance().getLoginDraft()!!
            if (!loginDraft.isEmailLoginType) {
                ActivityLauncher.startActivity(context, RecentLoginActivity::class.java, null)
                return true
            }
        }
        return false
    }

    override fun signOut(context: Context, listener: AccountListener?) {
        // The callback only logs and clears the logger session on success, and the local sign-out
        // below runs without waiting for the response.
        val callback = object : KeepCallback<CommonResponse>(false) {
            override fun onSuccess(commonResponse: CommonResponse?) {
                KeepLogger.log("LOGIN_LOGOUT", "Logout success")
                KeepLogger.setSession("")
            }
        }
        ApiClient.ApiProvider.getAccountService().logout().enqueue(callback)
        if (LoginType.GOOGLE == PreferenceHub.userInfoDataProvider.currentLoginType) {
            // Any login type other than Google is treated as Facebook, and context must be an
            // Activity or the cast throws.
            GoogleLoginHelper(context as Activity).signOut()
        } else {
            FacebookLoginHelper(context as Activity).logOut()
        }
        // These values are read before signUp clears the preference providers. The gender flag is
        // true only for "M", and the login type is stored as its ordinal.
        LastLoginDraftHelper.getInstance().update(
            PreferenceHub.userInfoDataProvider.firstName,
                PreferenceHub.userInfoDataProvider.lastName,
                PreferenceHub.userInfoDataProvider.gender == "M",
                PreferenceHub.userInfoDataProvider.avatar,
                PreferenceHub.userInfoDataProvider.currentLoginType.ordinal
        )
        RegisterTempDataCache.setProfileSkipped(false)
        // Only the listener passed in is told, not the registered set.
        listener?.onLogin(Meta(11))
        SchemaRouter2.openSchema(context, "keepintl://main/home")
        // signUp clears local data and reopens login without offering the recent-login screen.
        signUp(context)
    }

    override fun signUp(context: Context) {
        clearLocalData(context)
        navigateAfterLogin(context, true)
    }

    override fun getMeta(): Meta {
        return UserMetaObserver.getMeta()
    }

    override fun observeLogin(context: Context?, observer: Observer<Meta>) {
        // An observer is registered only when the unwrapped context is a FragmentActivity or a
        // Fragment; a null context or any other type registers nothing.
        val unwrapperContext = if ((context != null)) context.unwrapContext() else null
        if (unwrapperContext is FragmentActivity) {
            UserMetaObserver.observe(unwrapperContext as FragmentActivity, observer)
        } else if (unwrapperContext is Fragment) {
            UserMetaObserver.observe(unwrapperContext as Fragment, observer)
        }
    }

    override fun observeLoginInFragment(fragment: Fragment, observer: Observer<Meta>) {
        UserMetaObserver.observeAndRefresh(fragment, observer)
    }

    override fun getUserId(): String {
        return PreferenceHub.userInfoDataProvider.userId
    }

    /**
     * Listeners get onLogin on success and onLogout otherwise, and the profile-skipped flag is set
     * to the same boolean.
     */
    fun notifySignIn(successful: Boolean, info: Meta) {
        notifyListeners(listeners) { listener ->
            if (successful) {
                listener.onLogin(info)
            } else {
                listener.onLogout(info)
            }
        }
        RegisterTempDataCache.setProfileSkipped(successful)
    }

    // Calls the action on every live listener and drops references that were collected
    private fun notifyListeners(listeners: MutableSet<WeakReference<AccountListener>>, action: (AccountListener) -> Unit) {
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val value = iterator.next().get()
            if (value != null)
                action(value)
            else
                iterator.remove()
        }
    }

    override fun addListener(listener: AccountListener) {
        listeners.add(WeakReference(listener))
    }

    override fun removeListener(listener: AccountListener) {
        // Removes every entry whose referent equals this listener; entries already collected stay
        // until notifyListeners prunes them.
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().get() == listener) {
                iterator.remove()
            }
        }
    }

    /**
     * Deletes the cached video course files, closes and releases the log database, clears all
     * preference providers and resets the profile-skipped flag.
     */
    private fun clearLocalData(context: Context) {
        CacheUtils.ZipUtils.clear(File(CacheUtils.LocalFileConstants.VIDEO_COURSE_PATH))
        LogDatabaseManager.getInstance(context).close()
        LogDatabaseManager.getInstance(context).release()
        PreferenceHub.clearAllProviders()
        RegisterTempDataCache.setProfileSkipped(false)
    }

    override fun requestLogin(context: Context) {
        RequestLoginActivity.start(context)
    }
}
