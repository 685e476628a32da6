/*
 * Sends the login, registration and password-change requests for one activity, then turns their
 * replies into saved user state and the next screen. Each public method shows the shared loading
 * dialog and enqueues a call on the account service. On success the flow reaches saveLoginInfo,
 * which dismisses the dialog, stores the returned profile in preferences, tags Crashlytics, and
 * then either signals sign-in or opens DisplayNameActivity. Error bodies are parsed as
 * RegisterNickErrorEntity to choose between a toast, an incorrect-details dialog or, for vendor
 * logins, a follow-up registration.
 */
package com.gartetro.keep.intl.account.login.helper

import android.app.Activity
import android.text.TextUtils
import com.crashlytics.android.Crashlytics
import com.gartetro.component.AccountComponent
import com.gartetro.framework.services.Meta
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.commonui.utils.DialogUtils
import com.gartetro.keep.commonui.widget.BaseDialog
import com.gartetro.keep.commonui.widget.LoadingDialog
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.login.LoginParams
import com.gartetro.keep.data.model.login.LoginResponseEntity
import com.gartetro.keep.data.model.login.PhoneInfo
import com.gartetro.keep.data.model.login.PhoneParam
import com.gartetro.keep.data.model.login.RegisterNickErrorEntity
import com.gartetro.keep.data.model.settings.LoginType
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.intl.account.R
import com.gartetro.keep.intl.account.login.activity.DisplayNameActivity

class LoginRequestHandler(private val activity: Activity) {
    /**
     * Built on the first showLoadingDialog call; whichever callback ends the flow dismisses this
     * same instance, including the registration that follows a vendor login.
     */
    private val dialog: LoadingDialog by lazy { LoadingDialog.Builder(activity).withIcon(R.drawable.ic_loading).build() }

    fun loginWithVendor(loginParams: LoginParams) {
        showLoadingDialog()
        ApiClient.ApiProvider.getAccountService().vendorLogin(loginParams)
            .enqueue(object : KeepCallback<LoginResponseEntity>(false) {
                // KeepCallback is built with false here and in loginWithPassword, while the phone,
                // password-change and registration calls use its default.
                override fun onSuccess(entity: LoginResponseEntity?) {
                    saveLoginInfo(entity, loginParams)
                }

                override fun onErrorDetail(
                    code: Int,
                    entity: LoginResponseEntity?,
                    rawErrorString: String?,
                    e: Throwable?
                ) {
                    // The dialog is dismissed only on branches that end here. On error code 100007
                    // it stays up, because registerWithVendor runs on this same handler and
                    // dismisses it in its own callbacks.
                    val errorEntity = JsonUtils.fromJson(rawErrorString, RegisterNickErrorEntity::class.java)
                    if (errorEntity == null) {
                        ToastUtils.show(R.string.http_request_failed)
                        DialogUtils.dismiss(dialog)
                        return
                    }

                    // 100007: the vendor account has to be registered first
                    if (errorEntity.errorCode == 100007) {
                        registerWithVendor(loginParams)
                    } else {
                        ToastUtils.show(errorEntity.text)
                        DialogUtils.dismiss(dialog)
                    }
                }
            })
    }

    fun loginWithPassword(loginParams: LoginParams) {
        showLoadingDialog()
        ApiClient.ApiProvider.getAccountService().login(loginParams)
            .enqueue(object : KeepCallback<LoginResponseEntity>(false) {
                override fun onSuccess(entity: LoginResponseEntity?) {
                    saveLoginInfo(entity, loginParams)
                }

                override fun onErrorDetail(
                    code: Int,
                    entity: LoginResponseEntity?,
                    rawErrorString: String?,
                    e: Throwable?
                ) {
                    // Dismissed before parsing, so no error outcome below leaves the loading
                    // dialog showing.
                    DialogUtils.dismiss(dialog)
                    val errorEntity = JsonUtils.fromJson(rawErrorString, RegisterNickErrorEntity::class.java)
                    if (errorEntity == null) {
                        ToastUtils.show(R.string.http_request_failed)
                        return
                    }

                    // 100008: the login details are incorrect
                    if (errorEntity.errorCode == 100008) {
                        showIncorrectDetailsDialog(errorEntity.text)
                    } else {
                        ToastUtils.show(errorEntity.text)
                    }
                }
            })
    }

    fun loginWithPhone(loginParams: LoginParams) {
        showLoadingDialog()
        // countryCode, phone and password must all be set; otherwise the !! throws before any
        // request is enqueued.
        val phoneParam = PhoneParam(PhoneInfo(loginParams.countryCode!!, loginParams.phone!!), loginParams.password!!)
         ApiClient.ApiProvider.getAccountService().loginByPhone(phoneParam).enqueue(object: KeepCallback<LoginResponseEntity>() {
            override fun onSuccess(result: LoginResponseEntity?) {
                saveLoginInfo(result, loginParams)
            }

            override fun onErrorDetail(code: Int, entity: LoginResponseEntity?, rawErrorString: String?, e: Throwable?, ) {
                DialogUtils.dismiss(dialog)
                val errorEntity = JsonUtils.fromJson(rawErrorString, RegisterNickErrorEntity::class.java)
                if (errorEntity == null) {
                    ToastUtils.show(R.string.http_request_failed)
                    return
                }

                // Same code as in loginWithPassword: incorrect details get a dialog, and any other
                // parsed error gets a toast.
                if (errorEntity.errorCode == 100008) {
                    showIncorrectDetailsDialog(errorEntity.text)
                } else {
                    ToastUtils.show(errorEntity.text)
                }
            }
        })
    }


    /**
     * 修改密码-手机
     */


    fun changePasswordByPhone(loginParams: LoginParams, callback: (Boolean) -> Unit) {
        showLoadingDialog()

        val phoneParam = PhoneParam(PhoneInfo(loginParams.countryCode!!, loginParams.phone!!), loginParams.password!!)

        // On success the reply body is not read; the caller learns the outcome only through
        // callback.
        ApiClient.ApiProvider.getAccountService().changePasswordByPhone(phoneParam).enqueue(object : KeepCallback<LoginResponseEntity>() {
            override fun onSuccess(result: LoginResponseEntity?) {
                DialogUtils.dismiss(dialog)
                callback(true)
            }

            override fun onErrorDetail(code: Int, entity: LoginResponseEntity?, rawErrorString: String?, e: Throwable?) {
                DialogUtils.dismiss(dialog)
                // callback(false) runs for every error, before the message is chosen. A body that
                // does not parse shows the network-check text, not the request-failed one.
                callback(false)
                val errorEntity = JsonUtils.fromJson(rawErrorString, RegisterNickErrorEntity::class.java)
                if (errorEntity == null) {
                    ToastUtils.show(R.string.intl_network_check)
                    return
                }
                if (errorEntity.errorCode == 100008) {
                    showIncorrectDetailsDialog(errorEntity.text)
                } else {
                    ToastUtils.show(errorEntity.text)
                }
            }
        })
    }

    /**
     * Reached only from loginWithVendor on error 100007, with the loading dialog still showing.
     * Success joins the normal login path, while onErrorCode only dismisses the dialog.
     */
    private fun registerWithVendor(loginParams: LoginParams) {
        ApiClient.ApiProvider.getAccountService().vendorRegister(loginParams)
            .enqueue(object : KeepCallback<LoginResponseEntity>() {
                override fun onSuccess(entity: LoginResponseEntity?) {
                    saveLoginInfo(entity, loginParams)
                }

                override fun onErrorCode(code: Int) {
                    DialogUtils.dismiss(dialog)
                }
            })
    }

    private fun saveLoginInfo(entity: LoginResponseEntity?, params: LoginParams) {
        DialogUtils.dismiss(dialog)

        // A null type resolves through an empty string, which LoginTypeResolver maps to GOOGLE.
        val loginType: LoginType = LoginTypeResolver.resolve(params.type ?: "")
        val userInfoProvider = PreferenceHub.userInfoDataProvider

        // The login type and save() are applied even when entity or its data is null; only the
        // profile fields are skipped.
        userInfoProvider.setCurrentLoginType(loginType)
        val loginData = entity?.data
        if (loginData != null) {
            userInfoProvider.setUserId(loginData.id)
            // Missing numeric fields are stored as 0, except bmr, which gets 1.2F, and progress,
            // which gets 0f, instead of null.
            userInfoProvider.setGoal(loginData.goal ?: 0)
            userInfoProvider.setLevel(loginData.level ?: 0)
            userInfoProvider.setTotalDuration(loginData.totalDuration ?: 0)
            userInfoProvider.setAvatar(loginData.avatar)
            userInfoProvider.setToken(loginData.token)
            userInfoProvider.setFirstName(loginData.firstName)
            userInfoProvider.setLastName(loginData.lastName)
            userInfoProvider.setBmr(loginData.bmr ?: 1.2F)
            userInfoProvider.setWorkNature(loginData.workNature ?: 0)
            userInfoProvider.setWalkingTime(loginData.walkingTime ?: 0)
            userInfoProvider.setHouseWorkTime(loginData.hourseworkTime ?: 0)
            userInfoProvider.setTrainLevelName(loginData.trainingLevelName)
            userInfoProvider.setTrainLevelProgress(loginData.levelProgressRate ?: 0f)
            userInfoProvider.setRewardInfo(loginData.rewardInfo)
            userInfoProvider.setSubscriptionInfo(loginData.subscriptionInfo)
            userInfoProvider.setGender(loginData.gender)
        }
        userInfoProvider.save()

        // Read back from the provider after save(), so Crashlytics gets what was just stored, or
        // the earlier values when data was null.
        val userName = userInfoProvider.displayName
        val userId = userInfoProvider.userId
        setCrashlyticsUser(userName, userId)

        // Users without a known gender still have to fill in their profile
        val gender = entity?.data?.gender
        // An empty, null or "X" gender opens DisplayNameActivity with the original params; any
        // other value signals a completed sign-in.
        if (!TextUtils.isEmpty(gender) && gender != "X") {
            AccountComponent.notifySignIn(true, Meta(1))
        } else {
            DisplayNameActivity.start(activity, params)
        }
    }

    private fun showIncorrectDetailsDialog(msgToShow: String) {
        // Skipped once the activity is finishing, so no dialog is built for a closing screen.
        if (activity.isFinishing) return
        BaseDialog.ConfirmDialogBuilder(activity).setTitle(R.string.intl_login_details_incorrect).setMessage(msgToShow)
            .setPositiveText(R.string.intl_ok).setCancelable(true).build().show()
    }

    /**
     * Called after every successful login with the stored display name and user id.
     */
    private fun setCrashlyticsUser(name: String, identifier: String) {
        Crashlytics.setUserName(name)
        Crashlytics.setUserIdentifier(identifier)
    }

    private fun showLoadingDialog() {
        if (activity.isFinishing) {
            return
        }

        // Showing can throw when the window is going away; the exception is printed and the
        // request still goes ahead.
        try {
            dialog.setMessage(ResourceHelper.getString2(R.string.intl_loading))
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
