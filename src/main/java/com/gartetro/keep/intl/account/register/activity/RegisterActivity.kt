/*
 * Signs up in two calls. signUp posts the typed email and password to register; on success it
 * passes the same LoginParams to LoginCoordinator.loginWithPassword and ignores the response body.
 * The Facebook and Google buttons are initialised with the register tag and need onActivityResult
 * forwarded to them. The screen closes when a login is reported, through FinishOnLoginActivity.
 */
package com.gartetro.keep.intl.account.register.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.login.LoginParams
import com.gartetro.keep.data.model.login.LoginResponseEntity
import com.gartetro.keep.data.model.login.RegisterNickErrorEntity
import com.gartetro.keep.intl.account.R
import com.gartetro.keep.intl.account.guestmode.FinishOnLoginActivity
import com.gartetro.keep.intl.account.login.helper.LoginCoordinator
import kotlinx.android.synthetic.main.activity_register.*

/**
 * Email sign-up: registers the account, then logs in with it (the login goes on to the profile
 * screen); Facebook and Google sign up through the same buttons as on the first page.
 */
@Page
class RegisterActivity : FinishOnLoginActivity() {

    override fun getLayoutId(): Int = R.layout.activity_register

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imgClose.setOnClickListener { finish() }
        buttonSignUp.setOnClickListener { signUp() }
        fbGoogleSignIn.init(this, "register")
    }

    private fun signUp() {
        val params = LoginParams()
        params.type = "email"
        params.email = textEmail.text.toString().trim()
        params.password = textPassword.text.toString()
        // The button shows loading until either callback runs; both branches switch it off first.
        buttonSignUp.setLoading(true)
        ApiClient.ApiProvider.getAccountService().register(params)
            .enqueue(object : KeepCallback<LoginResponseEntity>(false) {
                override fun onSuccess(response: LoginResponseEntity?) {
                    buttonSignUp.setLoading(false)
                    // Reusing params means the login uses exactly the credentials just registered,
                    // type email included.
                    LoginCoordinator(this@RegisterActivity).loginWithPassword(params)
                }

                override fun onErrorDetail(code: Int, body: LoginResponseEntity?, s: String?, e: Throwable?) {
                    buttonSignUp.setLoading(false)
                    // The string argument is parsed as a RegisterNickErrorEntity; if that yields
                    // null the generic failure toast is shown, otherwise the entity's own text.
                    val error = JsonUtils.fromJson(s, RegisterNickErrorEntity::class.java)
                    if (error == null) ToastUtils.show(R.string.http_request_failed) else ToastUtils.show(error.text)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forward, results of the Facebook or Google sign-in flows would not reach
        // fbGoogleSignIn.
        fbGoogleSignIn.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, RegisterActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
