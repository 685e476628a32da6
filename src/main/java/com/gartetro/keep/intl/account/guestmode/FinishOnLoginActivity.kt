package com.gartetro.keep.intl.account.guestmode

import android.os.Bundle
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountListener
import com.gartetro.framework.services.AccountService
import com.gartetro.framework.services.Meta
import com.gartetro.keep.commonui.base.BaseCompatActivity

/**
 * Shows [getLayoutId] and finishes itself once the user logs in; a logout (such as Skip) leaves it
 * to the subclass.
 */
abstract class FinishOnLoginActivity : BaseCompatActivity(), AccountListener {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        KRouter.createService(AccountService::class.java)?.addListener(this)
    }

    override fun onLogin(meta: Meta) {
        finish()
    }

    override fun onLogout(meta: Meta) {
    }

    override fun onDestroy() {
        KRouter.createService(AccountService::class.java)?.removeListener(this)
        super.onDestroy()
    }
}
