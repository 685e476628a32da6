/*
 * Maps each settings row to its destination. Reminders, privacy and about open by schema, language
 * and downloads start their screens directly, and sign-out goes to the account service. Nothing
 * here keeps state; every handler only navigates or delegates.
 */
package com.gartetro.keep.setting.fragment

import android.os.Bundle
import android.view.View
import com.chenenyu.router.annotation.Route
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountService
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.setting.activity.LanguageActivity
import com.gartetro.keep.setting.cache.CacheManageFragment
import com.gartetro.keep.utils.ActivityLauncher

/**
 * The app settings: reminders, privacy, language, downloads, about, and signing out.
 */
@Route("keepintl://settings")
class SettingsFragment : BaseFragment2() {

    override fun getLayoutId(): Int = R.layout.fragment_settings

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        val titleBar = contentView.findViewById<CustomTitleBarItem>(R.id.titleBarSettings)
        titleBar.setTitle(getString(R.string.me_settings))
        titleBar.leftIcon.setOnClickListener { ActivityLauncher.finishActivity(activity) }
        // The context is taken once, while the fragment is attached, and every click handler below
        // captures it.
        val context = requireContext()
        contentView.findViewById<View>(R.id.itemSettingsReminder).setOnClickListener { SchemaRouter2.openSchema(context, "keepintl://training_reminder") }
        // This schema is the route PrivacySettingFragment declares.
        contentView.findViewById<View>(R.id.itemSettingsPrivacy).setOnClickListener { SchemaRouter2.openSchema(context, "keepintl://training_privacy") }
        contentView.findViewById<View>(R.id.itemSettingsLanguage).setOnClickListener { ActivityLauncher.startActivity(context, LanguageActivity::class.java) }
        // Downloads open CacheManageFragment through ActivityLauncher rather than by schema.
        contentView.findViewById<View>(R.id.itemSettingsDownloads).setOnClickListener { ActivityLauncher.startFragment(context, CacheManageFragment::class.java) }
        contentView.findViewById<View>(R.id.itemSettingsAbout).setOnClickListener { SchemaRouter2.openSchema(context, "keepintl://about") }
        contentView.findViewById<View>(R.id.itemSettingsSignOut).setOnClickListener {
            // createService may return null, in which case the tap does nothing.
            KRouter.instance.createService(AccountService::class.java)?.signOut(context)
        }
    }
}
