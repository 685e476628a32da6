/*
 * Builds the "Me" page: a profile header, a settings list and a coin count, fed by two presenters,
 * a CoinsViewModel and AccountService. onCreate gets the service and creates the presenters and
 * view model. initViews binds views only for a logged-in user. Each time the page becomes visible,
 * setVisibleToUser tracks the page, subscribes the header to login meta, reloads the settings
 * badge, reports a check-in and reloads coins. A LiveData observer set up during binding pushes
 * the reloaded coin count into the header.
 */
package com.gartetro.keep.main

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountService
import com.gartetro.framework.services.Meta
import com.gartetro.keep.login2.LoginStateChecker
import com.gartetro.keep.coins.CoinsEventType
import com.gartetro.keep.coins.CoinsViewModel
import com.gartetro.keep.coins.report
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.commonui.framework.fragment.BaseFragment
import com.gartetro.keep.commonui.framework.fragment.viewpager.callback.VisibilityAware
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.data.model.coins.CoinsEntity
import com.gartetro.keep.page.PageInfo
import com.gartetro.keep.page.PageTracker
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.home.widget.MyHeaderUserProfileView
import com.gartetro.keep.home.widget.MySettingsView
import com.gartetro.keep.setting.mvp.presenter.SettingsPresenter
import com.gartetro.keep.setting.mvp.presenter.UserHeaderPresenter

/**
 * “我”页面
 */
class MeFragment : BaseFragment(), VisibilityAware {

    private var settingsPresenter: SettingsPresenter? = null
    private var headerPresenter: UserHeaderPresenter? = null
    private var coinsViewModel: CoinsViewModel? = null
    private var accountService: AccountService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fetched before super.onCreate, so the field is set before any base-class creation code
        // runs.
        accountService = KRouter.instance.createService(AccountService::class.java)
        super.onCreate(savedInstanceState)
        initPresenters()
    }

    override fun getLayoutId() = R.layout.fragment_me

    /**
     * Views and listeners are bound only when logged in, so a guest gets none of these bindings.
     */
    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        if (LoginStateChecker.isLoggedIn()) {
            bindViews()
        }
    }

    private fun initPresenters() {
        settingsPresenter = SettingsPresenter()
        headerPresenter = UserHeaderPresenter()
        coinsViewModel = ViewModelProviders.of(this).get(CoinsViewModel::class.java)
        // The login-required flag is taken from the login state at creation time. This class never
        // updates it afterwards.
        setLoginRequired(!LoginStateChecker.isLoggedIn())
    }

    private fun bindViews() {
        ViewUtils.applyStatusBarPadding(context, requireView().findViewById(R.id.user_profile))
        val settingsView: MySettingsView = requireView().findViewById(R.id.settings)
        settingsPresenter?.bindClickListeners(context!!, settingsView)
        settingsPresenter?.bindBadgeObserver(this, settingsView)

        headerPresenter?.bindHeaderView(
            context!!,
            requireView().findViewById<MyHeaderUserProfileView>(R.id.user_profile)
        )
        // Nothing is observed when the view model or its coinsData is null. Only successful
        // resources with non-null nested data update the header, so loading and failed states
        // leave the shown count unchanged.
        coinsViewModel?.let { coinViewModel ->
            coinViewModel.coinsData?.let {
                it.observe(this, object : Observer<Resource<CoinsEntity>> {
                    override fun onChanged(resource: Resource<CoinsEntity>) {
                        if (resource.isSuccess) {
                            resource.data?.data?.let { coins ->
                                headerPresenter?.updateCoins(coins.coins)
                            }
                        }
                    }

                })
            }
        }

        // The title and background start fully transparent, so the title bar only appears as the
        // user scrolls.
        requireView().findViewById<CustomTitleBarItem>(R.id.titleBarMe).setTitleAlpha(0f)
        requireView().findViewById<CustomTitleBarItem>(R.id.titleBarMe).setBackgroundAlpha(0f)
        // On each scroll, the title bar first derives its background alpha from scrollY. The title
        // text and the divider line then copy that same alpha, so all three fade together.
        requireView().findViewById<NestedScrollView>(R.id.scrollViewMe)
            .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                requireView().findViewById<CustomTitleBarItem>(R.id.titleBarMe)?.setAlphaWithScrollY(
                    scrollY
                )
                val alpha: Float = requireView().findViewById<CustomTitleBarItem>(
                    R.id.titleBarMe
                ).backgroundLayout.alpha
                requireView().findViewById<CustomTitleBarItem>(R.id.titleBarMe)?.setTitleAlpha(
                    alpha
                )
                requireView().findViewById<View>(R.id.viewTitleBarLine)?.alpha = alpha
            })
    }

    override fun onLazyLoad() {
    }

    override fun setVisibleToUser(visible: Boolean) {
        // Calls for invisibility do nothing. Every call that makes the page visible repeats all of
        // the steps below.
        if (!visible) {
            return
        }
        PageTracker.track(PageInfo("page_mine", null).apply { isHighPriority = true })
        // metaObserver forwards only non-null userInfo to the header, so a null meta or null
        // userInfo leaves the header unchanged.
        accountService?.observeLoginInFragment(this, metaObserver)
        settingsPresenter?.loadNotificationBadge()

        report(CoinsEventType.CHECK_IN, this.activity)
        coinsViewModel?.loadCoins()
    }

    /**
     * A single observer instance is kept for the fragment's lifetime, so every observation in
     * setVisibleToUser passes the same object.
     */
    private val metaObserver = object : Observer<Meta> {
        override fun onChanged(meta: Meta?) {
            onMetaChanged(meta)
        }

        private fun onMetaChanged(meta: Meta?) {
            meta?.userInfo?.apply {
                headerPresenter?.bindUserInfo(this)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
