package com.gartetro.androidtv.base.utils

import android.text.TextUtils

import com.gartetro.androidtv.base.event.RefreshHomeDataEvent
import com.gartetro.keep.data.model.login.MultiUserDataEntity
import com.gartetro.keep.data.model.login.UserProfileEntity
import com.gartetro.keep.data.preference.PreferenceHub

import de.greenrobot.event.EventBus

object UserInfoDataManager {

    fun updateCurrentUser(profileEntity: UserProfileEntity?) {
        val dataEntity = PreferenceHub.multiUserProvider.multiUserData
        // Without stored multi-user data, nothing is saved and no refresh event is posted.
        dataEntity ?: return
        dataEntity.setCurrentUser(profileEntity)
        saveUserPreferences(profileEntity)
        EventBus.getDefault().post(RefreshHomeDataEvent())
    }

    fun addUser(profileEntity: UserProfileEntity?) {
        profileEntity ?: return
        // Preferences are written even when no user id can be read from the token; only the list
        // update below depends on the id.
        saveUserPreferences(profileEntity)
        val token = profileEntity.token
        val userId = Utils.getUserIdFromToken(token)
        val userDataEntity = PreferenceHub.multiUserProvider.multiUserData ?: MultiUserDataEntity()
        if(!TextUtils.isEmpty(userId)) {
            userDataEntity.setCurrentUser(profileEntity)
            // Keyed by the id decoded from the token, so adding the same user again replaces the
            // entry.
            userDataEntity.getUserDataList().put(userId, profileEntity)
            PreferenceHub.multiUserProvider.multiUserData = userDataEntity
            PreferenceHub.multiUserProvider.save()
        }
    }

    fun removeUser(profileEntity: UserProfileEntity?) {
        val multiUserData = PreferenceHub.multiUserProvider.multiUserData
        multiUserData ?: return
        val userProfileListMap = multiUserData.getUserDataList()
        // A null profile gives a null key, so nothing is removed.
        userProfileListMap.remove(profileEntity?.id)
        // The first remaining entry becomes current; an empty list leaves no current user.
        if (userProfileListMap.entries.size > 0) {
            multiUserData.setCurrentUser(userProfileListMap.entries.first().value)
        } else {
            multiUserData.setCurrentUser(null)
        }
        PreferenceHub.multiUserProvider.save()
        // Writes the new current user's fields to preferences and posts the refresh event; a null
        // user skips the preference write.
        updateCurrentUser(multiUserData.getCurrentUser())
    }

    fun isUserListEmpty(): Boolean {
        val multiUserData = PreferenceHub.multiUserProvider.multiUserData
        // Missing multi-user data counts as empty.
        return (multiUserData?.getUserDataList()?.size ?: 0) <= 0
    }

    private fun saveUserPreferences(profileEntity: UserProfileEntity?) {
        profileEntity ?: return
        val token = profileEntity.token
        val userId = Utils.getUserIdFromToken(token)
        val gender = profileEntity.gender
        // Gender is stored lower-cased in both user settings and user info; null stays null.
        val lowerCaseGender = gender?.toLowerCase()
        PreferenceHub.userLocalSettingDataProvider.localGender = lowerCaseGender
        PreferenceHub.userLocalSettingDataProvider.save()
        PreferenceHub.userInfoDataProvider.apply {
            setUserId(userId)
            setToken(token)
            setGender(lowerCaseGender)
            setFirstName(profileEntity.firstName)
            setLastName(profileEntity.lastName)
            setAvatar(profileEntity.avatar)
            setRewardInfo(profileEntity.rewardInfo)
            setSubscriptionInfo(profileEntity.subscriptionInfo)
        }.save()
    }
}
