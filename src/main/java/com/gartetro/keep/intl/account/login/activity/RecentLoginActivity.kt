package com.gartetro.keep.intl.account.login.activity

import android.content.Intent
import android.os.Bundle
import com.gartetro.keep.data.model.settings.LoginType
import com.gartetro.keep.intl.account.R
import com.gartetro.keep.intl.account.guestmode.FinishOnLoginActivity
import com.gartetro.keep.intl.account.login.LastLoginDraftHelper
import kotlinx.android.synthetic.main.activity_recent_login.*

/**
 * Welcomes back the user of the last Facebook or Google login (the login draft) with the sign-in
 * buttons; the last one used is highlighted. "Use another account" drops the draft and opens the
 * first page.
 */
class RecentLoginActivity : FinishOnLoginActivity() {

    override fun getLayoutId(): Int = R.layout.activity_recent_login

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val draft = LastLoginDraftHelper.getInstance().loginDraft
        if (draft != null) {
            textName.text = getString(R.string.intl_welcome_back, "${draft.firstName ?: ""} ${draft.lastName ?: ""}".trim())
            imgAvatar.loadUrlWithPlaceholder(draft.avatar, R.drawable.ic_avatar_upload)
        }
        fbGoogleSignIn.init(this, "login")
        if (draft?.loginType == LoginType.GOOGLE.ordinal) {
            fbGoogleSignIn.highlightGoogleButton()
        }
        textOtherAccount.setOnClickListener {
            LastLoginDraftHelper.getInstance().clearDraft()
            TrainerLoginActivity.start(this)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fbGoogleSignIn.onActivityResult(requestCode, resultCode, data)
    }
}
