/*
 * On click, the activation guide row opens device pairing with auto-connect, but it first sends
 * logged-out users to login instead. The bound model carries no data and is not read.
 */
package com.gartetro.keep.main.mvp.presenter

import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountService
import com.gartetro.keep.login2.LoginStateChecker
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.intl.analytics.Analytics
import com.gartetro.keep.main.mvp.model.HomeGuideFitnessAuthorModel
import com.gartetro.keep.main.mvp.view.HomeGuideActivateView
import com.gartetro.keep.schema.SchemaRouter2

class HomeGuideActivatePresenter(view: HomeGuideActivateView) : BasePresenter<HomeGuideActivateView, HomeGuideFitnessAuthorModel>(view) {

    override fun bind(model: HomeGuideFitnessAuthorModel) {
        view.setOnClickListener {
            // The login request replaces the action, so nothing is logged or opened on this click.
            if(tryLogin())
                return@setOnClickListener

            Analytics.logEvent("dashboard_activate")
            SchemaRouter2.openSchema(view.context, "keepintl://devices?auto_connect=1")
        }
    }

    private fun tryLogin() : Boolean {
        val accountService = KRouter.instance.createService(AccountService::class.java)
        // True only when the account service resolves and the user is logged out. With no service,
        // the action runs anyway.
        if (accountService != null && !LoginStateChecker.isLoggedIn()) {
            accountService.requestLogin(view.context)
            return true
        }
        return false
    }
}
