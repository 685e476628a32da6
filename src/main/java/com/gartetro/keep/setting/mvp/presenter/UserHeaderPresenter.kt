/*
 * Fills the profile header with the user's name, avatar, total duration, training level, premium
 * tag and coins, and routes taps to the premium, profile, training level and coins pages.
 * bindHeaderView must run before bindUserInfo or updateCoins, because it sets the lateinit view
 * they write to. It also registers a listener with the avatar upload manager, so a newly uploaded
 * avatar URL is stored in the held user info and reloaded into the header.
 */
package com.gartetro.keep.setting.mvp.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.gartetro.framework.services.UserInfo
import com.gartetro.keep.coins.CoinsWidget
import com.gartetro.keep.common.utils.FormatUtils
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.utils.AvatarLoader
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.home.widget.MyHeaderUserProfileView
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.setting.activity.TrainingLevelActivity
import com.gartetro.keep.user.AvatarUploadManager
import com.gartetro.keep.utils.ActivityLauncher

class UserHeaderPresenter {

    /**
     * The last info given to bindUserInfo; it may be null, and then avatar updates change nothing.
     */
    private var userInfo: UserInfo? = null
    private lateinit var view: MyHeaderUserProfileView

    private val userActionListener = object : AvatarUploadManager.AvatarUploadListener {

        override fun onAvatarPicked(path: String) {

        }

        override fun onAvatarUpdated(url: String) {
            // An upload can finish after the screen is gone; returning here avoids loading into a
            // destroyed activity's view.
            if (ViewUtils.isActivityDestroyed(view)) {
                return
            }

            userInfo?.apply {
                avatar = url
                AvatarLoader.loadAvatar(view.avatar, avatar)
            }
        }

        override fun onUploadFailed() {

        }
    }

    fun bindHeaderView(context: Context, view: MyHeaderUserProfileView) {
        view.name.setOnClickListener {
            openPremiumPage(context)
        }
        view.findViewById<ImageView>(R.id.imgPremiumTag).setOnClickListener {
            openPremiumPage(context)
        }
        AvatarUploadManager.getInstance().addListener(userActionListener)
        this.view = view
    }

    @SuppressLint("SetTextI18n")
    fun bindUserInfo(info: UserInfo?) {
        userInfo = info
        userInfo?.apply {
            val thumbUrl = avatar
            // An empty first name shows only the last name; otherwise both are joined by one
            // space.
            view.name.text = if (TextUtils.isEmpty(firstName)) {
                lastName
            } else {
                "$firstName $lastName"
            }

            AvatarLoader.loadAvatar(view.avatar, thumbUrl)
            view.avatar.setOnClickListener {
                // The id is read at tap time from the held info, so after bindUserInfo(null) the
                // tap does nothing.
                val id = userInfo?.id
                if (id != null) {
                    SchemaRouter2.openSchema(view.context, "keepintl://user?id=$id")
                }
            }

            view.textTotalValue.text = FormatUtils.formatGrouped(totalDuration)
            view.textTrainLevel.text = trainingLevelName
            // The rate is scaled by 100 and truncated, so 0.456 gives 45.
            view.progressBarTrainLevel.progress = (100 * levelProgressRate).toInt()
            view.viewClickArea.setOnClickListener {
                ActivityLauncher.startActivity(view.context, TrainingLevelActivity::class.java, Bundle())
            }
            // Active if subscribed; otherwise the reward flag decides, and missing reward info
            // counts as inactive.
            val isActived = if (subscriptionInfo != null && subscriptionInfo!!.subscribed) {
                true
            } else rewardInfo?.rewarded ?: false

            val iconResId = if (isActived) {
                R.drawable.ic_me_premium_tag_actived
            } else {
                R.drawable.ic_me_premium_tag_inactive
            }
            view.findViewById<ImageView>(R.id.imgPremiumTag).setImageResource(iconResId)
            view.findViewById<CoinsWidget>(R.id.coinsWidget).setOnClickListener {
                SchemaRouter2.openSchema(view.context, "keepintl://coins/me")
            }
        }
    }

    fun updateCoins(count: Int) {
        // A count of zero or less leaves the widget as it was; it is never hidden here.
        if (count > 0) {
            view.findViewById<CoinsWidget>(R.id.coinsWidget).apply {
                visibility = View.VISIBLE
            }
            view.findViewById<CoinsWidget>(R.id.coinsWidget).setCoinsCount(count)
        }
    }

    private fun openPremiumPage(context: Context) {
        SchemaRouter2.openSchema(context, "keepintl://subscription")
    }
}
