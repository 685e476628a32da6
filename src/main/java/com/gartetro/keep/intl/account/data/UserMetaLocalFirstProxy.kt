/*
 * Loads the user's Meta through a local-first loader. Local data is always rebuilt from
 * preferences. A profile request is made when forceRemote is set or no local result exists, and a
 * remote result for the stored user is written back to preferences. forceRemote is the shared
 * state: it starts true, is cleared as soon as a request starts, and is set again on failure or by
 * resetAndLoad. One lazily created instance is shared, so every caller sees the same flag and
 * result stream.
 */
package com.gartetro.keep.intl.account.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.gartetro.framework.services.Meta
import com.gartetro.keep.commonui.framework.resource.LocalFirstLoader
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.login.LoginResponseEntity
import com.gartetro.keep.data.model.login.UserProfileEntity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.logger.KeepLogger

/**
 * 获取用户信息 Proxy（优先从本地获取）
 */
class UserMetaLocalFirstProxy : LocalFirstLoader<String, Meta>() {
    /**
     * Starting at true makes the first fetch go remote. For example, in the sequence fetch,
     * success, fetch, only the first call asks the server; the second only reads local data.
     */
    private var forceRemote: Boolean = true

    fun getMeta(): Meta = UserInfoMapper.toMeta(UserInfoMapper.getLocalUserInfo())

    /**
     * postValue may be called from any thread. Observers receive a success Resource with a Meta
     * rebuilt from current preferences.
     */
    fun notifyMetaChanged() {
        resultLiveData.postValue(Resource.success(getMeta()))
    }

    fun resetAndLoad(userId: String) {
        forceRemote = true
        fetch(userId)
    }

    /**
     * The local value is always a non-null Meta built from preferences, even when nothing is
     * stored, and it is set synchronously. The parameter is only logged.
     */
    override fun loadFromDb(p: String?): LiveData<Meta> {
        KeepLogger.info("UserDataManager", "Load meta from local success", p)
        val liveData = MutableLiveData<Meta>()
        liveData.value = getMeta()
        return liveData
    }

    override fun shouldFetch(localParas: String?, localResult: Meta?): Boolean {
        // The server is queried when forced or when there is no local Meta to show.
        return forceRemote || localResult == null
    }

    override fun fetchFromNetwork(remotePara: String?): LiveData<LoadState<Meta>> {
        // The flag is cleared before the request, so a fetch issued while this one is pending
        // stays local. The error path sets it back so that the next fetch retries.
        forceRemote = false
        val liveData = MutableLiveData<LoadState<Meta>>()
        ApiClient.ApiProvider.getAccountService().getProfile(remotePara).enqueue(object : KeepCallback<LoginResponseEntity>() {
            override fun onSuccess(response: LoginResponseEntity?) {
                KeepLogger.info("UserDataManager", "Load meta from server success", remotePara)
                val userInfo = response?.let { UserInfoMapper.toUserInfo(response) }
                // A null response, or one without data, still produces a Meta built from
                // preferences, so the success state never carries a null Meta.
                liveData.value = LoadState(UserInfoMapper.toMeta(userInfo ?: UserInfoMapper.getLocalUserInfo()))
            }

            override fun onErrorDetail(httpCode: Int, errorResponse: LoginResponseEntity?, errorResponseString: String?, e: Throwable?) {
                forceRemote = true
                KeepLogger.info("UserDataManager", "Load meta from server failure", remotePara)
                // The local data is still delivered on failure, with the raw error body as its
                // message.
                val localMeta = UserInfoMapper.toMeta(UserInfoMapper.getLocalUserInfo(), errorResponseString)
                try {
                    // Gson returns null for a null or empty body and throws on malformed JSON.
                    // Both cases fall back to empty text and error code 0; a parsed body supplies
                    // its own text and errorCode.
                    val response = Gson().fromJson(errorResponseString, CommonResponse::class.java)
                    if (response != null) {
                        liveData.value = LoadState(localMeta, response.text, response.errorCode)
                    } else {
                        liveData.value = LoadState(localMeta, "", 0)
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    liveData.value = LoadState(localMeta, "", 0)
                }
            }
        })
        return liveData
    }

    override fun saveCallResult(remotePara: String?, remoteResult: Meta) {
        // Writes only when the profile's id matches the user id stored in preferences. A profile
        // for any other id, or a Meta without userInfo, is dropped without saving.
        val userInfo = remoteResult.userInfo ?: return
        val dataProvider = PreferenceHub.userInfoDataProvider
        if (dataProvider.userId == userInfo.id) {
            dataProvider.avatar = userInfo.avatar
            dataProvider.birthday = userInfo.birthday
            dataProvider.firstName = userInfo.firstName
            dataProvider.gender = userInfo.gender
            dataProvider.goal = userInfo.goal
            dataProvider.displayHeight = userInfo.height
            dataProvider.heightUnit = userInfo.heightUnit
            dataProvider.lastName = userInfo.lastName
            dataProvider.level = userInfo.level
            // A null bmr is stored as 1.2F, and a null workNature, walkingTime or housework time
            // is stored as 0.
            dataProvider.bmr = userInfo.bmr ?: 1.2F
            dataProvider.workNature = userInfo.workNature ?: 0
            dataProvider.walkingTime = userInfo.walkingTime ?: 0
            dataProvider.houseWorkTime = userInfo.hourseworkTime ?: 0
            dataProvider.trainLevelProgress = userInfo.levelProgressRate
            dataProvider.totalDuration = userInfo.totalDuration
            dataProvider.trainLevelName = userInfo.trainingLevelName
            dataProvider.displayWeight = userInfo.weight
            dataProvider.weightUnit = userInfo.weightUnit
            // A null reward or subscription info clears the stored entity. A null expiry date is
            // stored as an empty string.
            dataProvider.rewardInfo = userInfo.rewardInfo?.let {
                UserProfileEntity.RewardInfo().apply {
                    this.rewarded = it.rewarded
                    this.expiryDate = it.expiryDate ?: ""
                    this.availableDays = it.availableDays
                }
            }
            dataProvider.subscriptionInfo = userInfo.subscriptionInfo?.let {
                UserProfileEntity.SubscriptionInfo().apply {
                    this.subscribed = it.subscribed
                    this.expiryDate = it.expiryDate ?: ""
                    this.availableDays = it.availableDays
                }
            }
            dataProvider.canUpdateGender = userInfo.canUpdateGender
            dataProvider.save()
            KeepLogger.info("UserDataManager", "Save meta from server success", remotePara)
        }
    }

    companion object {
        val instance: UserMetaLocalFirstProxy by lazy { UserMetaLocalFirstProxy() }
    }
}
