/*
 * Shows three exclusive options whose clicks only ask the presenter to change the setting. The
 * checkmark moves only when the presenter calls back one of the select methods. Indices 0, 1 and 2
 * mean everyone, friends and only me, in options, in the click handlers and in the select methods
 * alike.
 */
package com.gartetro.keep.setting.fragment

import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import com.chenenyu.router.annotation.Route
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.setting.PrivacySettingPresenter
import com.gartetro.keep.utils.ActivityLauncher

/**
 * Who may see the profile: everyone, friends or only the user; a choice is shown once the server took it.
 */
@Route("keepintl://training_privacy")
class PrivacySettingFragment : BaseFragment2() {

    private lateinit var options: List<CheckedTextView>

    override fun getLayoutId(): Int = R.layout.fragment_privacy_setting

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        val titleBar = contentView.findViewById<CustomTitleBarItem>(R.id.titleBarPrivacy)
        titleBar.setTitle(getString(R.string.settings_privacy))
        titleBar.leftIcon.setOnClickListener { ActivityLauncher.finishActivity(activity) }
        // options must be assigned before loadPrivacyInfo runs, since the presenter's callback
        // reads it through select.
        options = listOf(R.id.optionPrivacyEveryone, R.id.optionPrivacyFriends, R.id.optionPrivacyMe).map { contentView.findViewById<CheckedTextView>(it) }
        val presenter = PrivacySettingPresenter(this)
        options[0].setOnClickListener { presenter.updateToFirstOption() }
        options[1].setOnClickListener { presenter.updateToSecondOption() }
        options[2].setOnClickListener { presenter.updateToThirdOption() }
        presenter.loadPrivacyInfo()
    }

    fun selectFirstOption() = select(0)

    fun selectSecondOption() = select(1)

    fun selectThirdOption() = select(2)

    private fun select(index: Int) {
        // Checks the option at index and unchecks the rest; an index outside 0 to 2 unchecks all
        // three.
        options.forEachIndexed { i, option -> option.isChecked = i == index }
    }
}
