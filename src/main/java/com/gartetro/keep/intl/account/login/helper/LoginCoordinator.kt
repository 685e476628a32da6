/*
 * Front door for the login screen's sign-in actions. Each public method checks a shared busy flag,
 * sets it, hands the work to a vendor helper or a new LoginRequestHandler, and then schedules the
 * flag to clear. Facebook and Google results come back through onActivityResult, which the hosting
 * activity must forward. The vendor helpers then pass their LoginParams to
 * LoginRequestHandler.loginWithVendor. The flag clears on a timer, not when a request finishes, so
 * it only blocks repeated taps within two seconds.
 */
package com.gartetro.keep.intl.account.login.helper

import android.app.Activity
import android.content.Intent
import android.os.Handler
import com.gartetro.keep.data.model.login.LoginParams
import com.gartetro.keep.login.FacebookLoginHelper
import com.gartetro.keep.login.GoogleLoginHelper

class LoginCoordinator(private val activity: Activity) {
    /**
     * Cleared two seconds after each attempt starts, for every login path.
     */
    private var loginInProgress = false

    /**
     * Created on first use, including a first call to unregisterFacebookCallback; each vendor
     * result builds a fresh LoginRequestHandler.
     */
    private val facebookLoginHelper: FacebookLoginHelper by lazy { 
        FacebookLoginHelper(activity) { LoginRequestHandler(activity).loginWithVendor(it) }
    }

    private val googleLoginHelper: GoogleLoginHelper by lazy { 
        GoogleLoginHelper(activity) { LoginRequestHandler(activity).loginWithVendor(it) }
    }

    fun loginWithFacebook() {
        if (loginInProgress) return
        loginInProgress = true
        facebookLoginHelper.logIn()
        resetLoginInProgress()
    }

    fun loginWithGoogle() {
        if (loginInProgress) return
        loginInProgress = true
        // Request code 1 marks the Google sign-in result
        googleLoginHelper.startSignIn(1)
        resetLoginInProgress()
    }

    fun loginWithPassword(loginParams: LoginParams) {
        if (loginInProgress) return
        loginInProgress = true
        LoginRequestHandler(activity).loginWithPassword(loginParams)
        resetLoginInProgress()
    }

    fun loginWithPhone(loginParams: LoginParams) {
        if (loginInProgress) return
        loginInProgress = true
        LoginRequestHandler(activity).loginWithPhone(loginParams)
        resetLoginInProgress()
    }

    /**
     * 更改密码-手机
     */
    fun changePasswordByPhone(loginParams: LoginParams, callback: (Boolean) -> Unit) {
        // A call rejected here returns without ever invoking callback.
        if (loginInProgress) return
        loginInProgress = true
        LoginRequestHandler(activity).changePasswordByPhone(loginParams, callback)
        resetLoginInProgress()
    }

    /**
     * Results other than RESULT_OK are dropped; request code 1 goes to Google and every other code
     * goes to Facebook.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                googleLoginHelper.handleSignInResult(data)
            } else {
                facebookLoginHelper.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun resetLoginInProgress() {
        // Allow another login attempt after two seconds
        Handler().postDelayed({
            loginInProgress = false
        }, 2000)
    }



    fun unregisterFacebookCallback() {
        facebookLoginHelper.unregisterCallback()
    }
}
