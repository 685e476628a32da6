/*
 * Runs a Facebook login and turns the result into LoginParams for the caller. In init, a result
 * callback is registered on callbackManager, and the host activity must pass its results through
 * onActivityResult or the callback never runs. On success, a Graph "me" request fetches profile
 * fields. These are parsed into FacebookProfile and sent to the callback along with the token. If
 * authorization fails while a token still exists, the helper logs out and starts a new login.
 */
package com.gartetro.keep.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.data.model.login.LoginParams

class FacebookLoginHelper(private val activity: Activity, private val callback: ((LoginParams) -> Unit)? = null) {
    /**
     * Receives activity results only through onActivityResult; unregisterCallback detaches it from
     * the login manager.
     */
    val callbackManager = CallbackManager.Factory.create()
    /**
     * Read permissions requested on every logIn call.
     */
    private val permissions = listOf("public_profile", "user_friends", "email")
    private val loginManager: LoginManager = LoginManager.getInstance()

    init {
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                requestProfile(loginResult.accessToken)
            }

            // A cancelled login reaches the caller with no callback at all.
            override fun onCancel() {

            }

            // Only an authorization error with a current token is acted on; any other error ends
            // the attempt silently.
            override fun onError(error: FacebookException) {
                // Authorization failed while a token is still present: log out and log in again
                if (error is FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
                    logOut()
                    logIn()
                }
            }
        })
    }

    private fun requestProfile(token: AccessToken) {
        // Runs when the Graph response arrives; profile values are read with safe calls, so a
        // missing profile leaves name and avatar null while the token is still passed on.
        val request = GraphRequest.newMeRequest(token) { jsonObject, _ ->

            val loginParams = LoginParams().apply {
                type = "facebook"
                setAccessToken(token.token)
                val profile = JsonUtils.fromJson(jsonObject?.toString(), FacebookProfile::class.java)
                avatar = profile?.avatarUrl
                lastName = profile?.lastName
                firstName = profile?.firstName
            }

            callback?.invoke(loginParams)
        }

        val parameters = Bundle()
        // More fields are requested than FacebookProfile maps, which reads only id, first_name and
        // last_name.
        parameters.putString("fields", "id,name,first_name,last_name,gender,link,picture")
        request.setParameters(parameters)
        request.executeAsync()
    }

    /**
     * Returns whether the callback manager handled this result.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    fun logIn() {
        loginManager.logInWithReadPermissions(activity, permissions)
    }

    fun logOut() {
        loginManager.logOut()
    }

    fun unregisterCallback() {
        loginManager.unregisterCallback(callbackManager)
    }
}
