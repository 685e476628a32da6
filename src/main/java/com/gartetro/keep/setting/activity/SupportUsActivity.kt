/*
 * A menu page whose three rows each hand off elsewhere: the rate dialog activity, the feedback
 * screen and the other-apps dialog, which is labelled with the source "supportUs".
 */
package com.gartetro.keep.setting.activity

import android.os.Bundle
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.utils.ActivityLauncher
import com.gartetro.keep.utils.FeedbackUtils
import kotlinx.android.synthetic.main.activity_support_us.*

/**
 * The me tab's "Support us": rate the app, the help center, the maker's other apps.
 */
@Page
class SupportUsActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_support_us

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBarSupportUs.setTitle(getString(R.string.me_support_us))
        titleBarSupportUs.leftIcon.setOnClickListener { ActivityLauncher.finishActivity(this) }
        // RateUsActivity gets an empty Bundle and reads no extras from it.
        itemRateUs.setOnClickListener { ActivityLauncher.startActivity(this, RateUsActivity::class.java, Bundle()) }
        itemHelpCenter.setOnClickListener { FeedbackUtils.openFeedback(this) }
        // "supportUs" is what RecommendAppsActivity.start stores as its source extra.
        itemOtherApps.setOnClickListener { RecommendAppsActivity.start(this, "supportUs") }
    }
}
