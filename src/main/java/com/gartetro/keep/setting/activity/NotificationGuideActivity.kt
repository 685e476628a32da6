package com.gartetro.keep.setting.activity

import android.os.Bundle
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.notification.utils.NotificationUtils
import com.gartetro.keep.notification.work.NotificationWork
import com.gartetro.keep.schema.SchemaRouter2
import kotlinx.android.synthetic.main.activity_notification_guide.*

/**
 * Shown after sign-up when notifications are off, in place of home: asks the user to turn them on
 * in the system settings. Closing it goes on to home as the splash would have.
 */
@Page
class NotificationGuideActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.gartetro.keep.featurebase.R.layout.activity_notification_guide)
        notification_guide_open.setOnClickListener { NotificationUtils.openNotificationSettings(this) }
        notification_guide_close.setOnClickListener { openHome() }
    }

    private fun openHome() {
        // Same as the splash's path for users who have notifications on.
        if (NotificationUtils.isNotificationEnabled(this)) {
            NotificationWork.scheduleReminder(this)
        }
        SchemaRouter2.openSchema(this, PreferenceHub.instance.commonConfigProvider.registerRedirectSchema!!)
        finish()
    }
}
