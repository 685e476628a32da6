/*
 * Runs a Google sign-in and turns the account into LoginParams for the caller. The options ask for
 * an ID token and email, and the client is built lazily from them on first use. startSignIn checks
 * Play Services and launches the sign-in activity with the caller's request code. The caller then
 * passes the returned Intent to handleSignInResult, which sends the ID token as the access token.
 */
package com.gartetro.keep.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.DeadObjectException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.data.model.login.LoginParams
import com.gartetro.keep.featurebase.R

@SuppressLint("RestrictedApi")
class GoogleLoginHelper(val activity: Activity, private val callback: ((LoginParams) -> Unit)? = null) {

    /**
     * Requesting an ID token here is what lets handleSignInResult send account.idToken as the
     * access token.
     */
    private val signInOptions: GoogleSignInOptions = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID")
            .requestEmail()
            .build()

    /**
     * Created on first use by startSignIn or signOut, after the activity exists.
     */
    private val mGoogleSignInClient: GoogleSignInClient by lazy { GoogleSignIn.getClient(activity, signInOptions) }

    fun startSignIn(requestCode: Int) {
        try {
            // Any status other than success (0) shows a toast and ends the attempt without
            // launching sign-in.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != 0) {
                ToastUtils.show(R.string.google_play_services_not_install)
                return
            }
            // A DeadObjectException from this launch is swallowed, so the attempt simply ends.
            activity.startActivityForResult(mGoogleSignInClient.signInIntent, requestCode)
        } catch (ignore: DeadObjectException) {
        }
    }

    fun signOut() {
        mGoogleSignInClient.signOut()
    }

    fun handleSignInResult(data: Intent?) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        task?.let {
            // getResult throws ApiException when sign-in failed; it is not caught here, so it
            // reaches the caller.
            val account = task.getResult(ApiException::class.java)
            account?.let {
                val loginParams = LoginParams().apply {
                    type = "google"
                    setAccessToken(account.idToken)
                    avatar = account.photoUrl?.toString()
                    firstName = account.givenName
                    lastName = account.familyName
                }
                // Runs only when an account was returned.
                callback?.invoke(loginParams)
            }
        }
    }
}
