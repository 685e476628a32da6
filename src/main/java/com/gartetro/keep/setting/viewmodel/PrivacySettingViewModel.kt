/*
 * Loads and changes the user's profile privacy setting through the settings service.
 * fetchPrivacyInfo posts its outcome into the shared privacyInfoLiveData, which a screen observes.
 * updatePrivacy instead hands each caller a fresh LiveData that holds only that update's success
 * flag.
 */
package com.gartetro.keep.setting.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.commonui.framework.resource.action.ActionResult
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.settings.PrivacyInfoEntity

/**
 * Who may see the user's profile: the stored value, loaded into privacyInfoLiveData, and updates.
 */
class PrivacySettingViewModel : ViewModel() {

    @JvmField
    val privacyInfoLiveData = MutableLiveData<Resource<PrivacyInfoEntity>>()

    fun fetchPrivacyInfo() {
        ApiClient.ApiProvider.getSettingsService().userPrivacy.enqueue(object : KeepCallback<PrivacyInfoEntity>() {
            override fun onSuccess(response: PrivacyInfoEntity?) {
                // A success with no body is reported as an error with an empty message, so
                // observers see success only when there is data.
                privacyInfoLiveData.postValue(if (response != null) Resource.success(response) else Resource.error("", null))
            }

            override fun onErrorText(errorText: String) {
                privacyInfoLiveData.postValue(Resource.error(errorText, null))
            }
        })
    }

    /** Each call sends the value and gives the outcome through its own LiveData. */
    fun updatePrivacy(privacy: Int): LiveData<ActionResult> {
        val result = MutableLiveData<ActionResult>()
        // The value goes in a body with the single key privacy; for example, updatePrivacy(2)
        // sends {privacy=2}. Any success response counts, whatever it holds.
        ApiClient.ApiProvider.getSettingsService().setUserPrivacy(mapOf("privacy" to privacy)).enqueue(object : KeepCallback<CommonResponse>() {
            override fun onSuccess(response: CommonResponse?) {
                result.postValue(ActionResult(true))
            }

            override fun onErrorText(errorText: String) {
                result.postValue(ActionResult(false))
            }
        })
        // Returned before the call finishes; the outcome arrives later through postValue.
        return result
    }
}
