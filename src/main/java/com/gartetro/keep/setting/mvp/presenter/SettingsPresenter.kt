package com.gartetro.keep.setting.mvp.presenter

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountService
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.social.NotificationInfo
import com.gartetro.keep.home.widget.MySettingsView
import com.gartetro.keep.schema.SchemaRouter
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.setting.activity.GoalStatusActivity
import com.gartetro.keep.setting.activity.SupportUsActivity
import com.gartetro.keep.utils.ActivityLauncher

class SettingsPresenter {
    /**
     * Unread-count label for the notifications entry; null is posted when there are no unread
     * notifications.
     */
    private val badgeText = MutableLiveData<String>()

    /**
     * 监听事件点击
     *
     * @param context ctx
     */
    fun bindClickListeners(context: Context, view: MySettingsView) {
        view.let {
            it.goalStatus.setOnClickListener { openGoalStatus(context) }
            it.trainingHistory.setOnClickListener { openDatacenter(context) }
            it.trophies.setOnClickListener { openBadgesWall(context) }
            it.settings.setOnClickListener { SchemaRouter2.openSchema(context, "keepintl://settings") }
            it.device.setOnClickListener { SchemaRouter2.openSchema(context, "keepintl://devices") }
            it.supportUs.setOnClickListener { openSupportUs(context) }
            it.friends.setOnClickListener {
                // A missing account service or token becomes an empty string, so the friends page
                // still opens instead of the click doing nothing.
                val token = KRouter.instance.createService(AccountService::class.java)?.getUserId() ?: ""
                SchemaRouter.openFriends(context, token)
            }
            it.notifications.setOnClickListener { SchemaRouter2.openSchema(context, "keepintl://notifications") }
        }
    }

    /**
     * Updates reach the view only while the owner is active, and a late observer gets only the
     * latest value.
     */
    fun bindBadgeObserver(lifecycleOwner: LifecycleOwner, view: MySettingsView) {
        val obs = Observer<String> {
            view.notifications.setDotText(it)
        }
        badgeText.observe(lifecycleOwner, obs)
    }

    /**
     * 打开目标状态
     *
     * @param context ctx
     */
    private fun openGoalStatus(context: Context) {
        GoalStatusActivity.start(context)
    }

    /**
     * 打开我的奖杯
     *
     * @param context ctx
     */
    private fun openBadgesWall(context: Context) {
        SchemaRouter2.openSchema(context, "keepintl://badges")
    }

    /**
     * 打开支持我们
     *
     * @param context ctx
     */
    private fun openSupportUs(context: Context) {
        ActivityLauncher.startActivity(context, SupportUsActivity::class.java, Bundle())
    }

    /**
     * 打开数据中心
     *
     * @param context ctx
     */
    private fun openDatacenter(context: Context) {
        // Only the yoga variant opens the yoga data center; every other variant gets training,
        // always with the daily period.
        val datacenterType = if (AppVariant.isYogaApp) "yoga" else "training"
        val url = "keepintl://datacenter?type=$datacenterType&period=daily"
        SchemaRouter2.openSchema(context, url)
    }

    /**
     * The result reaches the view only through badgeText, so bindBadgeObserver must be called for
     * the badge to show.
     */
    fun loadNotificationBadge() {
        ApiClient.ApiProvider
            .getSocialService()
            .notificationInfo.enqueue(object : KeepCallback<NotificationInfo>(false) {
                override fun onSuccess(info: NotificationInfo?) {
                    // A missing body, data or unread field counts as zero and clears the badge.
                    val unread = info?.data?.unread ?: 0
                    // For example, 3 unread gives "3", while 0 or a negative count gives null.
                    val badge = if (unread > 0) unread.toString() + "" else null
                    // postValue can be called from any thread; if several posts come before the
                    // main thread runs, only the last one is delivered.
                    badgeText.postValue(badge)
                }
            })
    }
}
