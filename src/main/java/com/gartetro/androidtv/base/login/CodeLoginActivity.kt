/*
 * Shows a pairing code on the TV and waits for a phone to confirm it, then stores the signed-in
 * user. onCreate runs its steps in order: read the login type, wire the refresh button, register
 * the observers, then request the first code, so the observers exist before any result arrives. A
 * new code is shown and triggers a status check one second later. Each failed or not-ok check
 * either schedules the next check or, once the view model reports the code expired, brings back
 * the refresh button.
 */
package com.gartetro.androidtv.base.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.Observer
import com.gartetro.androidtv.base.R
import com.gartetro.androidtv.base.activity.BaseTVActivity
import com.gartetro.androidtv.base.event.RefreshHomeDataEvent
import com.gartetro.androidtv.base.utils.UserInfoDataManager
import com.gartetro.androidtv.base.utils.Utils
import com.gartetro.keep.data.model.login.UserInfoResponse
import de.greenrobot.event.EventBus

class CodeLoginActivity : BaseTVActivity() {

    private lateinit var viewModel: CodeLoginViewModel
    /**
     * This is 0 when the intent carries no type, as with startLoginActivity, and
     * KEY_LOGIN_TYPE_LOGIN when the screen is started through startLoginActivityForRefresh.
     */
    private var loginType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_code_login)
        readLoginType()
        initListeners()
        initViewModel()
        requestLoginCode()
    }

    private fun readLoginType() {
        loginType = intent.getIntExtra(KEY_LOGIN_TYPE, 0)
    }

    private fun initListeners() {
        val refreshButton = findViewById<ImageButton>(R.id.btnCodeLoginRefresh)
        // The button stays disabled for two seconds after a press to absorb repeated clicks. The
        // new request also resets the view model's check budget to ten.
        refreshButton.setOnClickListener { view ->
            view.isEnabled = false
            view.postDelayed({
                view.isEnabled = true
            }, 2_000)
            requestLoginCode()
        }
    }

    private fun initViewModel() {
        viewModel = CodeLoginViewModel()
        // The observers use this activity as lifecycle owner, so results are delivered only while
        // it is started.
        viewModel.loginCodeLiveData.observe(this, Observer { result ->
            if (result != null && result.isSuccess() && result.data != null) {
                val loginCode = result.data!!.data?.code
                showLoginCode(loginCode)
            }
        })
        viewModel.codeCheckLiveData.observe(this, Observer { result ->
            if (result != null) {
                if (result.isSuccess()) {
                    saveUserInfo(result.data)
                } else if (result.isError()) {
                    // An error result follows the same expiry rule as a not-ok body in
                    // saveUserInfo.
                    if (viewModel.isCodeExpired()) {
                        showCodeExpired()
                    } else {
                        pollLoginCodeStatus()
                    }
                }
            }
        })
    }

    private fun requestLoginCode() {
        viewModel.startCodePolling()
    }

    /**
     * Each call queues one check a second later, and the view only serves as the handler for the
     * delay. Repeated calls queue repeated checks.
     */
    private fun pollLoginCodeStatus() {
        val textValue = findViewById<TextView>(R.id.textCodeLoginValue)
        textValue.postDelayed({
            viewModel.checkCodeOnce()
        }, 1_000L)
    }

    private fun showLoginCode(loginCode: String?) {
        // A null or empty code stops here, so no polling begins.
        if (!TextUtils.isEmpty(loginCode)) {
            val refreshButton = findViewById<ImageButton>(R.id.btnCodeLoginRefresh)
            refreshButton.visibility = View.GONE
            findViewById<TextView>(R.id.textCodeLoginTips).setText(R.string.click_phone_pair_text)
            val textValue = findViewById<TextView>(R.id.textCodeLoginValue)
            textValue.text = loginCode
            pollLoginCodeStatus()
        }
    }

    /**
     * A null response schedules nothing, which ends the check cycle. For an ok body the user is
     * added before the event is posted or the main screen opens, and finish closes this screen
     * either way.
     */
    private fun saveUserInfo(responseEntity: UserInfoResponse?) {
        responseEntity?.run {
            if (isOk) {
                UserInfoDataManager.addUser(getData())
                if (loginType == KEY_LOGIN_TYPE_LOGIN) {
                    EventBus.getDefault().post(RefreshHomeDataEvent())
                } else {
                    Utils.openMainActivity(this@CodeLoginActivity)
                }
                finish()
            } else if (viewModel.isCodeExpired()) {
                showCodeExpired()
            } else {
                pollLoginCodeStatus()
            }
        }
    }

    /**
     * Clears the shown code and reveals the refresh button, whose press requests a new code and
     * restarts the ten-check cycle.
     */
    private fun showCodeExpired() {
        val refreshButton = findViewById<ImageButton>(R.id.btnCodeLoginRefresh)
        refreshButton.visibility = View.VISIBLE
        val textTips = findViewById<TextView>(R.id.textCodeLoginTips)
        textTips.setText(R.string.code_expired)
        val textValue = findViewById<TextView>(R.id.textCodeLoginValue)
        textValue.text = ""
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            val keyCode = event.keyCode
            when (keyCode) {
                // Enter and center also press the shown refresh button when it is not focused, and
                // the event still goes on to super.
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    val refreshButton = findViewById<ImageButton>(R.id.btnCodeLoginRefresh)
                    if (refreshButton.visibility == View.VISIBLE && refreshButton.isEnabled && !refreshButton.isFocused) {
                        refreshButton.performClick()
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    companion object {
        private const val KEY_LOGIN_TYPE = "intent.key.login.type"

        // Login started from an account card: refresh the home data instead of opening the main screen
        private const val KEY_LOGIN_TYPE_LOGIN = 1

        /**
         * This uses the default login type, so a successful login opens the main activity.
         */
        fun startLoginActivity(context: Context) {
            context.startActivity(Intent(context, CodeLoginActivity::class.java))
        }

        /**
         * MainItemViewClickListener calls this for the account card at position 0.
         */
        fun startLoginActivityForRefresh(context: Context) {
            val intent = Intent(context, CodeLoginActivity::class.java)
            intent.putExtra(KEY_LOGIN_TYPE, KEY_LOGIN_TYPE_LOGIN)
            context.startActivity(intent)
        }
    }
}
