/*
 * Builds the framework UserInfo and Meta objects used by the account code, either from the values
 * stored in PreferenceHub.userInfoDataProvider or from a profile response. getLocalUserInfo reads
 * every field from preferences. toUserInfo takes its fields from the response and falls back to
 * preferences only for bmr, workNature, walkingTime and the housework time. toMeta wraps either
 * result.
 */
package com.gartetro.keep.intl.account.data

import com.gartetro.framework.services.Meta
import com.gartetro.framework.services.RewardInfo
import com.gartetro.framework.services.SubscriptionInfo
import com.gartetro.framework.services.UserInfo
import com.gartetro.keep.data.model.login.LoginResponseEntity
import com.gartetro.keep.data.model.login.UserProfileEntity
import com.gartetro.keep.data.preference.PreferenceHub

/**
 * 从Preference或接口数据构建用户信息
 */
object UserInfoMapper {

    /**
     * Values are passed by position, so adding a UserInfo parameter means inserting it at the same
     * place here and in toUserInfo.
     */
    fun getLocalUserInfo(): UserInfo {
        val provider = PreferenceHub.userInfoDataProvider
        return UserInfo(provider.userId, provider.goal, provider.level,
                provider.totalDuration, provider.gender, provider.avatar,
                provider.lastName, provider.birthday, provider.firstName,
                provider.displayHeight, provider.heightUnit, provider.displayWeight,
                provider.weightUnit, provider.trainLevelName, provider.trainLevelProgress,
                provider.canUpdateGender, toRewardInfo(provider.rewardInfo),
                toSubscriptionInfo(provider.subscriptionInfo),
                provider.bmr, provider.workNature, provider.walkingTime, provider.houseWorkTime)
    }

    fun toUserInfo(response: LoginResponseEntity): UserInfo? {
        // A response without data yields null, and the network success path in
        // UserMetaLocalFirstProxy then uses the local user info instead.
        val userProfileEntity = response.data ?: return null
        val provider = PreferenceHub.userInfoDataProvider
        // Null goal, level and totalDuration become 0, and a null levelProgressRate becomes 0F.
        // The last four fields keep the stored preference value when the response omits them.
        return UserInfo(userProfileEntity.id, userProfileEntity.goal ?: 0, userProfileEntity.level ?: 0,
                userProfileEntity.totalDuration ?: 0, userProfileEntity.gender, userProfileEntity.avatar,
                userProfileEntity.lastName, userProfileEntity.birthday, userProfileEntity.firstName,
                userProfileEntity.height, userProfileEntity.heightUnit, userProfileEntity.weight,
                userProfileEntity.weightUnit, userProfileEntity.trainingLevelName, userProfileEntity.levelProgressRate ?: 0F,
                userProfileEntity.canUpdateGender, toRewardInfo(userProfileEntity.rewardInfo),
                toSubscriptionInfo(userProfileEntity.subscriptionInfo),
                userProfileEntity.bmr ?: provider.bmr, userProfileEntity.workNature ?: provider.workNature,
                userProfileEntity.walkingTime ?: provider.walkingTime, userProfileEntity.hourseworkTime ?: provider.houseWorkTime)
    }

    /**
     * When the network call fails, message carries the raw error body.
     */
    fun toMeta(userInfo: UserInfo, message: String? = null): Meta {
        val meta = Meta(21)
        meta.message = message
        meta.userInfo = userInfo
        return meta
    }

    /**
     * A missing reward or subscription entity maps to a default-constructed object rather than
     * null.
     */
    private fun toRewardInfo(rewardInfo: UserProfileEntity.RewardInfo?): RewardInfo {
        return if (rewardInfo != null) RewardInfo(rewardInfo.rewarded, rewardInfo.expiryDate, rewardInfo.availableDays) else RewardInfo()
    }

    private fun toSubscriptionInfo(info: UserProfileEntity.SubscriptionInfo?): SubscriptionInfo {
        return if (info != null) SubscriptionInfo(info.subscribed, info.expiryDate, info.availableDays) else SubscriptionInfo()
    }
}
