package com.gartetro.keep.intl.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gartetro.keep.intl.account.login.activity.RegisterDoneActivity

/**
 * The women app's sign-up container. The tree opens only its page 3, the step after the name
 * that finishes sign-up (RegisterDoneActivity in the other apps), so that is the page it shows.
 */
class AccountContainerActivity : RegisterDoneActivity() {

    companion object {
        fun launch(context: Context, page: Int, extras: Bundle?) {
            val intent = Intent(context, AccountContainerActivity::class.java)
            extras?.let { intent.putExtras(it) }
            context.startActivity(intent)
        }
    }
}
