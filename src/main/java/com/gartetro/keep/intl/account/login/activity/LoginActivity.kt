/*
 * Builds LoginParams from the screen and hands them to a new LoginCoordinator. The flag read once
 * from the intent decides between two paths: the phone path takes the country code and number from
 * PhoneRegisterDataHelper, and the email path takes the typed address. The activity finishes
 * itself when a login is reported, through FinishOnLoginActivity.
 */
package com.gartetro.keep.intl.account.login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.data.model.login.LoginParams
import com.gartetro.keep.intl.account.R
import com.gartetro.keep.intl.account.guestmode.FinishOnLoginActivity
import com.gartetro.keep.intl.account.login.helper.LoginCoordinator
import com.gartetro.keep.intl.account.register.helper.PhoneRegisterDataHelper
import kotlinx.android.synthetic.main.activity_login.*

/**
 * Email and password login. Opened with the "already registered phone" flag it logs in with the
 * phone number that sign-up found taken.
 */
@Page
class LoginActivity : FinishOnLoginActivity() {

    // Lazy, so the intent is read on first use; a missing extra means the email path.
    private val byPhone: Boolean by lazy { intent.getBooleanExtra(KEY_EXIST_PHONE, false) }

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (byPhone) {
            // The field shows the full number but is disabled, because logIn sends the stored
            // pending code and phone, not this text.
            textAccount.setText(PhoneRegisterDataHelper.getFullPhoneNumber())
            textAccount.isEnabled = false
            textPhoneExists.visibility = View.VISIBLE
        }
        imgClose.setOnClickListener { finish() }
        buttonLogIn.setOnClickListener { logIn() }
    }

    private fun logIn() {
        val params = LoginParams()
        params.password = textPassword.text.toString()
        // A coordinator per attempt: the password and phone paths never clear its in-progress mark.
        if (byPhone) {
            params.type = "phone"
            params.countryCode = PhoneRegisterDataHelper.pendingCountryCode
            params.phone = PhoneRegisterDataHelper.pendingPhone
            LoginCoordinator(this).loginWithPhone(params)
        } else {
            params.type = "email"
            // Only the email is trimmed; the password is sent as typed.
            params.email = textAccount.text.toString().trim()
            LoginCoordinator(this).loginWithPassword(params)
        }
    }

    companion object {
        private const val KEY_EXIST_PHONE = "already_exist_phone"

        fun start(context: Context) {
            // Callers without the flag get the email form.
            start(context, false)
        }

        fun start(context: Context, alreadyExistPhone: Boolean) {
            val intent = Intent(context, LoginActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Always written, so byPhone reads exactly what the caller passed.
            intent.putExtra(KEY_EXIST_PHONE, alreadyExistPhone)
            context.startActivity(intent)
        }
    }
}
