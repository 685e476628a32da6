/*
 * A login prompt that closes either through its close button or, through FinishOnLoginActivity,
 * when a login completes after the button has opened TrainerLoginActivity.
 */
package com.gartetro.keep.intl.account.guestmode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gartetro.keep.intl.account.R
import com.gartetro.keep.intl.account.login.activity.TrainerLoginActivity
import kotlinx.android.synthetic.main.activity_request_login.*

/**
 * Asks a guest who opened a page that needs an account to log in; "Log in" opens the sign-in flow.
 */
class RequestLoginActivity : FinishOnLoginActivity() {

    override fun getLayoutId(): Int = R.layout.activity_request_login

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate sets the layout from getLayoutId, so the synthetic views below exist only
        // after it.
        super.onCreate(savedInstanceState)
        buttonLogIn.setOnClickListener { TrainerLoginActivity.start(this) }
        imgClose.setOnClickListener { finish() }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, RequestLoginActivity::class.java)
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
