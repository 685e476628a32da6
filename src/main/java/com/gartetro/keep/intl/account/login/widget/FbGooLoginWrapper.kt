/*
 * Shows the Facebook and Google sign-in buttons and forwards their clicks to a LoginCoordinator
 * built for the host activity. init must be called first: it stores the click type, creates the
 * coordinator and attaches the click handlers. Calling dispose or onActivityResult before init
 * throws, because the coordinator is lateinit. Each click starts the provider login, logs an
 * analytics event tagged with the click type and the provider, and then calls the optional
 * listener registered with setClickListeners.
 */
package com.gartetro.keep.intl.account.login.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.commonui.widget.KeepIconButton
import com.gartetro.keep.intl.account.R
import com.gartetro.keep.intl.account.login.helper.LoginCoordinator
import com.gartetro.keep.intl.analytics.Analytics
import kotlinx.android.synthetic.main.view_login_fb_goo.view.*

class FbGooLoginWrapper : LinearLayout, PresenterView {

    private var facebookClickListener: (() -> Unit)? = null
    private var googleClickListener: (() -> Unit)? = null

    // May be called before or after init, since the click handlers read these fields at click
    // time.
    fun setClickListeners(onFacebookClick: () -> Unit, onGoogleClick: () -> Unit) {
        this.facebookClickListener = onFacebookClick
        this.googleClickListener = onGoogleClick
    }

    private lateinit var loginService: LoginCoordinator

    // "login" picks the continue-with button texts; any other value picks the sign-up texts.
    private var clickType: String = ""

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflating with this view as the parent attaches the layout's views directly to this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_login_fb_goo, this)
        this.orientation = VERTICAL
    }

    fun init(activity: Activity, clickType: String) {
        this.clickType = clickType
        loginService = LoginCoordinator(activity)
        bindButtons()
    }

    fun dispose() {
        loginService.unregisterFacebookCallback()
    }

    // The host's activity results reach the coordinator only through this forward.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        loginService.onActivityResult(requestCode, resultCode, data)
    }

    fun highlightGoogleButton() {
        btn_google_login.setBackgroundResource(R.drawable.bg_keep_button_border)
    }

    private fun bindButtons() {
        // Texts are set only when the Facebook button is a KeepIconButton; the click handlers
        // below are attached either way.
        if (findViewById<View>(R.id.btn_facebook_login) is KeepIconButton) {
            val btn_facebook_login = findViewById<View>(R.id.btn_facebook_login) as KeepIconButton
            val btn_google_login = findViewById<View>(R.id.btn_google_login) as KeepIconButton
            if (clickType == "login") {
                btn_facebook_login.setText(R.string.intl_continue_with_facebook)
                btn_google_login.setText(R.string.intl_continue_with_google)
            } else {
                btn_facebook_login.setText(R.string.intl_sign_up_with_facebook)
                btn_google_login.setText(R.string.intl_sign_up_with_google)
            }
        }
        findViewById<View>(R.id.btn_facebook_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                loginService.loginWithFacebook()
                // Logged after the login call, so an exception thrown there skips both the event
                // and the listener.
                trackClick("facebook")
                facebookClickListener?.invoke()
            }

        })
        findViewById<View>(R.id.btn_google_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                loginService.loginWithGoogle()
                trackClick("google")
                googleClickListener?.invoke()
            }

        })
    }

    private fun trackClick(source: String) {
        val trackMap = HashMap<String, Any>().apply {
            put("type", clickType)
            put("source", source)
        }
        Analytics.logHighPriorityEvent("thirdparty_click", trackMap)
    }

    override fun getView(): View {
        return this
    }
}
