package com.gartetro.keep.setting.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chenenyu.router.Router
import com.chenenyu.router.annotation.InjectParam
import com.chenenyu.router.annotation.Route
import com.gartetro.keep.common.activitystate.AppStateHolder
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.view.SettingItem
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.domain.utils.AppInfoUtils
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.utils.ActivityLauncher

@Route("keepintl://about")
class AboutFragment : BaseFragment2() {

    /**
     * Filled by Router.injectParams in initViews; it stays null when the route carries no
     * "redirect" parameter.
     */
    @InjectParam(key = "redirect")
    private var redirect: String? = null

    /**
     * The rows and handleRedirect both call these openers, so each URL and its title are defined
     * only here.
     */
    companion object AboutLinks {
        fun openNoticeTerms(context: Context) {
            ActivityLauncher.openWebPage(
                context,
                "http://fitapp.example/notice_at_collection",
                R.string.intl_notice_terms
            )
        }

        fun openPrivacyPolicy(context: Context) {
            ActivityLauncher.openWebPage(
                context,
                "http://fitapp.example/privacy",
                R.string.intl_privacy_policy
            )
        }

        fun openCookieNotice(context: Context) {
            ActivityLauncher.openWebPage(
                context,
                "http://fitapp.example/cookie_notice",
                R.string.intl_cookie_notice
            )
        }

        fun openTermsOfUse(context: Context) {
            ActivityLauncher.openWebPage(
                context,
                "http://fitapp.example/terms_of_use",
                R.string.intl_terms_of_use
            )
        }

        fun openDoNotSell(context: Context) {
            ActivityLauncher.openWebPage(
                context,
                "http://fitapp.example/personal_information",
                R.string.intl_do_not_sell
            )
        }
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        // This must run before handleRedirect, or redirect would still be null and no page would
        // open.
        Router.injectParams(this)

        initTitleBar()
        initVersionInfo()
        initSettingItems()
        // Runs during view setup, so the redirected page opens on top of About as soon as the
        // screen is built.
        handleRedirect()

        // The women's app variant gets its own logo; every other variant uses R.drawable.k.
        requireView().findViewById<ImageView>(R.id.settings_about_logo)
            .setImageResource(
                if (AppVariant.isWomenApp) R.drawable.women_fitness_logo
                else R.drawable.k
            )
    }

    private fun initTitleBar() {
        requireView().findViewById<CustomTitleBarItem>(R.id.headerView)
            .setTitle(
                getString(R.string.intl_setting_about)
            )
        requireView().findViewById<CustomTitleBarItem>(R.id.headerView)
            .leftIcon.setOnClickListener {
                ActivityLauncher.finishActivity(activity)
            }
    }

    private fun initVersionInfo() {
        requireView().findViewById<TextView>(R.id.txt_version)
            .text = AppInfoUtils.getVersionName(requireContext())
        // The right_reserved_text format string receives AppStateHolder.baseYear as its argument.
        requireView().findViewById<TextView>(R.id.txt_right)
            .text = getString(R.string.right_reserved_text, AppStateHolder.baseYear)
    }

    /**
     * Each click uses activity!!, which throws if the fragment has been detached by the time the
     * row is tapped.
     */
    private fun initSettingItems() {
        requireView().findViewById<SettingItem>(R.id.item_open_terms)
            .setOnClickListener { AboutLinks.openNoticeTerms(activity!!) }

        requireView().findViewById<SettingItem>(R.id.item_open_privacy)
            .setOnClickListener { AboutLinks.openPrivacyPolicy(activity!!) }

        requireView().findViewById<SettingItem>(R.id.item_open_cookie)
            .setOnClickListener { AboutLinks.openCookieNotice(activity!!) }

        requireView().findViewById<SettingItem>(R.id.item_open_means)
            .setOnClickListener { AboutLinks.openTermsOfUse(activity!!) }

        requireView().findViewById<SettingItem>(R.id.item_open_notsell)
            .setOnClickListener { AboutLinks.openDoNotSell(activity!!) }
    }

    // Opens the page named by the route's "redirect" parameter, if any.
    private fun handleRedirect() {
        // The mapping is: "notice" opens the privacy policy, "agreement" opens notice terms,
        // "means" opens terms of use, and "notsell" opens do-not-sell. No key opens the cookie
        // notice. A null redirect makes each nullable equals return false, so null and unknown
        // values open nothing.
        when {
            redirect.equals("notice") ->
                AboutLinks.openPrivacyPolicy(activity!!)
            redirect.equals("agreement") ->
                AboutLinks.openNoticeTerms(activity!!)
            redirect.equals("means") ->
                AboutLinks.openTermsOfUse(activity!!)
            redirect.equals("notsell") ->
                AboutLinks.openDoNotSell(activity!!)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_about
}
