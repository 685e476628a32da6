/*
 * Links or unlinks the user's Facebook and Google accounts by driving two login helpers and
 * sending the results to the account view model. A successful login shows the dialog, then sends
 * the bind request with what the helper returned. The host activity must forward its results to
 * onActivityResult so sign-in outcomes reach the helpers.
 */
package com.gartetro.keep.setting.helper

import android.app.Activity
import android.content.Intent
import com.gartetro.keep.data.model.settings.UnbindParams
import com.gartetro.keep.login.FacebookLoginHelper
import com.gartetro.keep.login.GoogleLoginHelper
import com.gartetro.keep.setting.viewmodel.AccountManagerViewModel

/**
 * 第三方账号的绑定/解绑 FB和Google的
 */
class ThirdPartyBindHelper(private val currentActivity: Activity,
                           private val accountManagerViewModel: AccountManagerViewModel,
                           private val showDialog: () -> Unit) {

    /**
     * Built only on first use; unbindFacebook also creates it, so that it can log out.
     */
    private val facebookLoginHelper by lazy {
        FacebookLoginHelper(currentActivity) {
            showDialog()
            accountManagerViewModel.bindFacebookProxy().request(it)
        }
    }

    private val googleLoginHelper by lazy {
        GoogleLoginHelper(currentActivity) {
            showDialog()
            accountManagerViewModel.bindGoogleProxy().request(it)
        }
    }

    fun loginFacebook() {
        facebookLoginHelper.logIn()
    }

    fun loginGoogle() {
        googleLoginHelper.startSignIn(1)
    }

    fun unbindFacebook() {
        // The local session is logged out before the server is asked to unbind.
        facebookLoginHelper.logOut()
        accountManagerViewModel.unbindFacebookProxy().request(UnbindParams("facebook"))
    }

    fun unbindGoogle() {
        googleLoginHelper.signOut()
        accountManagerViewModel.unbindGoogleProxy().request(UnbindParams("google"))
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are dropped for both providers, so neither helper ever sees
        // them.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // request code 1 is the one passed to the Google sign-in
        if (requestCode == 1) {
            googleLoginHelper.handleSignInResult(data)
        } else {
            facebookLoginHelper.callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }
}
