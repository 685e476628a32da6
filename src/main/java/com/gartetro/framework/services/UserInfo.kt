package com.gartetro.framework.services

/**
 * Description:
 * <br/> 用户信息
 */
data class UserInfo(
        val id: String? = null,
        val goal: Int = 0,
        val level: Int = 0,
        val totalDuration: Int = 0,
        val gender: String? = null,
        var avatar: String? = null,
        val lastName: String? = null,
        val birthday: String? = null,
        val firstName: String? = null,
        val height: String? = null,
        val heightUnit: String? = null,
        val weight: String? = null,
        val weightUnit: String? = null,
        val trainingLevelName: String? = null,
        val levelProgressRate: Float = 0f,
        val canUpdateGender: Boolean = false,
        val rewardInfo: RewardInfo? = null,
        val subscriptionInfo: SubscriptionInfo? = null,
        val bmr: Float? = null,
        val workNature: Int? = null,
        val walkingTime: Int? = null,
        val hourseworkTime: Int? = null
)
