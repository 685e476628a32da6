package com.gartetro.keep.intl.account.login.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.gartetro.component.AccountComponent
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.commonui.base.BaseCompatActivity
import com.gartetro.keep.intl.account.R
import com.gartetro.keep.intl.account.login.helper.LoginResultHandler
import com.gartetro.keep.intl.account.login.viewmodel.UserProfileViewModel
import kotlinx.android.synthetic.main.activity_register_done.*

/**
 * Last sign-up step: "Start" sends the answers kept in RegisterTempDataCache as the profile and,
 * once it is saved, completes the sign-in as a registration.
 */
@Page
open class RegisterDoneActivity : BaseCompatActivity(), LoginResultHandler.LoginStateListener {

    private lateinit var resultHandler: LoginResultHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_done)
        resultHandler = LoginResultHandler(this, ViewModelProvider(this).get(UserProfileViewModel::class.java))
        resultHandler.listener = this
        buttonStart.setOnClickListener {
            buttonStart.setLoading(true)
            resultHandler.submitRegisterInfo()
        }
    }

    // true: the profile was saved; false: the request failed.
    override fun onProfileSubmitted(success: Boolean) {
        buttonStart.setLoading(false)
        if (success) {
            AccountComponent.signIn(this)
            finish()
        } else {
            ToastUtils.show(R.string.http_request_failed)
        }
    }
}
