/*
 * Reports a coin-earning event to the server for a logged-in user and can show a reward dialog.
 * One-time events (follows, calendar sync, dashboard and notification activation) are skipped once
 * a stored flag is set, and that flag is set only inside a success response. With an activity, the
 * result goes through LiveData observed on it, so the dialog and callback run on the main thread
 * while the activity is active. Without an activity, only the callback runs.
 */
package com.gartetro.keep.coins

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.http.RestDataSource
import com.gartetro.keep.data.model.coins.CoinsEventEntity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.login2.LoginStateChecker

fun report(type: CoinsEventType, activity: FragmentActivity? = null, callback: CoinsEventCallback? = null) {
    if (!LoginStateChecker.isLoggedIn()) {
        return
    }
    // A set flag returns early, so a one-time event is not resent after one success; other types
    // always go to the server.
    when (type) {
        CoinsEventType.FOLLOW_FACEBOOK -> {
            if (PreferenceHub.notDeleteWhenLogoutDataProvider.isCoinsFollowFacebookEvent) {
                return
            }
        }
        CoinsEventType.FOLLOW_INSTAGRAM -> {
            if (PreferenceHub.notDeleteWhenLogoutDataProvider.isCoinsFollowInstagram) {
                return
            }
        }
        CoinsEventType.SYNC_CALENDER -> {
            if (PreferenceHub.notDeleteWhenLogoutDataProvider.isCoinsSyncCalenderEvent) {
                return
            }
        }
        CoinsEventType.ACTIVE_DASHBOARD -> {
            if (PreferenceHub.notDeleteWhenLogoutDataProvider.isCoinsDashBoardEvent) {
                return
            }
        }
        CoinsEventType.ACTIVE_NOTIFICATION -> {
            if (PreferenceHub.notDeleteWhenLogoutDataProvider.isCoinsNotificationEvent) {
                return
            }
        }
        else -> {
        }
    }

    activity?.let {
        val liveData = MutableLiveData<CoinsEventEntity.CoinsEventData>()
        // The observer is bound to the activity's lifecycle, so a result arriving after the
        // activity is destroyed is dropped.
        liveData.observe(it, Observer<CoinsEventEntity.CoinsEventData> { coinsEventData ->
            if (coinsEventData.popup) {
                // Only popup results show a dialog: check-in gets the streak dialog and every
                // other event the gain dialog. The callback fires whether or not there is a popup.
                if (CoinsEventType.CHECK_IN.desc == coinsEventData.event) {
                    CoinsDailyCheckDialog.show(it, coinsEventData)
                } else {
                    CoinsGainDialog.show(it, coinsEventData)
                }
            }
            callback?.onEventReportSuccess(coinsEventData)
        })

        sendEventReport(type) {
            // postValue hands the result to the main thread, where the observer runs.
            liveData.postValue(it)
        }
    }
            ?: sendEventReport(type) {
                callback?.onEventReportSuccess(it)
            }
}

private fun sendEventReport(type: CoinsEventType, coinsEventReportSuccess: (CoinsEventEntity.CoinsEventData) -> Unit) {
    val params = HashMap<String, String>()
    params["event"] = type.desc
    // Only the event name is sent. The matching flag is saved before the data is passed on, and no
    // flag is set outside onSuccess, so the event can be sent again later.
    RestDataSource.instance.trainingService.coinsEventReport(params)
            .enqueue(object : KeepCallback<CoinsEventEntity>() {
                override fun onSuccess(result: CoinsEventEntity?) {
                    val provider = PreferenceHub.notDeleteWhenLogoutDataProvider
                    when (type) {
                        CoinsEventType.ACTIVE_DASHBOARD -> {
                            provider.isCoinsDashBoardEvent = true
                            provider.save()
                        }
                        CoinsEventType.ACTIVE_NOTIFICATION -> {
                            // 完成激活通知中心
                            provider.isCoinsNotificationEvent = true
                            provider.save()
                        }
                        CoinsEventType.SYNC_CALENDER -> {
                            // 同步日历
                            provider.isCoinsSyncCalenderEvent = true
                            provider.save()
                        }
                        CoinsEventType.FOLLOW_FACEBOOK -> {
                            provider.isCoinsFollowFacebookEvent = true
                            provider.save()
                        }
                        CoinsEventType.FOLLOW_INSTAGRAM -> {
                            // ins 关注
                            provider.isCoinsFollowInstagram = true
                            provider.save()
                        }
                        else -> {
                        }
                    }

                    // Null result or data skips the callback, although the flag above is already
                    // saved.
                    result?.data?.let { coinsEventReportSuccess(it) }
                }
            })
}
