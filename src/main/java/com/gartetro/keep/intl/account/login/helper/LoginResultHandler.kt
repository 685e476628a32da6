/*
 * Sends the registration answers held in RegisterTempDataCache as a profile through
 * UserProfileViewModel and reports the outcome to a listener. The constructor observes the view
 * model's profile result for the given lifecycle owner, and submitRegisterInfo starts the request.
 * A successful result with a payload copies the cached answers into preferences, saves them and
 * clears the cache, and then the listener hears true. An error result reports false.
 */
package com.gartetro.keep.intl.account.login.helper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.data.model.login.LoginResponseEntity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.intl.account.login.viewmodel.UserProfileViewModel
import com.gartetro.keep.intl.account.register.helper.RegisterTempDataCache

class LoginResultHandler(fragment: LifecycleOwner, private val viewModel: UserProfileViewModel) {

    /**
     * Optional; when it is null, a successful result still saves preferences but no one is
     * notified.
     */
    var listener: LoginStateListener? = null

    init {
        // A success without a nested data payload, or any state that is neither success nor error,
        // triggers neither branch.
        viewModel.profileLiveData.result.observe(fragment, Observer<Resource<LoginResponseEntity>> { profileResource ->
            if (profileResource.data?.data != null && profileResource.isSuccess) {
                // Runs before the callback, so preferences are saved and the temp cache is cleared
                // by the time the listener is called.
                saveUserPreferences()
                listener?.onProfileSubmitted(true)
            }
            if (profileResource.isError) {
                listener?.onProfileSubmitted(false)
            }
        })
    }

    fun submitRegisterInfo() {
        viewModel.setProfile(RegisterTempDataCache.createUserProfile())
    }

    interface LoginStateListener {
        fun onProfileSubmitted(success: Boolean)
    }

    private fun saveUserPreferences() {
        val dataProvider = PreferenceHub.userInfoDataProvider
        // These activity fields are stored whether or not the profile step was skipped.
        dataProvider.setGoal(RegisterTempDataCache.getGoal())
        dataProvider.setLevel(RegisterTempDataCache.getLevel())
        dataProvider.setWalkingTime(RegisterTempDataCache.getWalkingTime())
        dataProvider.setHouseWorkTime(RegisterTempDataCache.getHouseworkTime())
        dataProvider.setWorkNature(RegisterTempDataCache.getWorkNature())

        // Profile details are only stored when that step was not skipped
        if (!RegisterTempDataCache.isProfileSkipped()) {
            dataProvider.setAvatar(RegisterTempDataCache.getAvatar())
            dataProvider.setGender(RegisterTempDataCache.getGender())
            dataProvider.setFirstName(RegisterTempDataCache.getFirstName())
            dataProvider.setLastName(RegisterTempDataCache.getLastName())
            dataProvider.setBirthday(RegisterTempDataCache.getBirthday())
            dataProvider.setDisplayHeight(RegisterTempDataCache.getHeight())
            dataProvider.setDisplayWeight(RegisterTempDataCache.getWeight())
            dataProvider.setHeightUnit(RegisterTempDataCache.getHeightUnit())
            dataProvider.setWeightUnit(RegisterTempDataCache.getWeightUnit())
        }

        dataProvider.save()

        // Cleared only after saving, since every value above is read from this cache.
        RegisterTempDataCache.clearTempData()
    }
}
