/*
 * A web-view screen that loads the coins page from the web base URL and answers JS bridge requests
 * from it. coinsTask stores the task type, parentType and JS callback, then acts by type: it opens
 * a follow page, checks notifications or checks in. A successful report sends JSON back to the
 * callback and clears the stored state. Until that happens, onResume reports the notification task
 * again once notifications are enabled. Invite info is fetched when the view is set up, so
 * onInviteFriend can share it later.
 */
package com.gartetro.keep.coins

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.chenenyu.router.annotation.Route
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.data.http.ApiConfig
import com.gartetro.keep.data.model.coins.CoinsEventEntity
import com.gartetro.keep.data.model.social.InviteInfo
import com.gartetro.keep.domain.share.model.ShareContent
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.logger.LogHelper
import com.gartetro.keep.notification.utils.NotificationUtils
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.social.invite.InviteInfoViewModel
import com.gartetro.keep.social.invite.InvitePresenter
import com.gartetro.keep.webview.KeepWebView
import com.gartetro.keep.webview.KeepWebViewActivity
import com.gartetro.keep.webview.model.JsCallBackResult
import kotlinx.android.synthetic.main.activity_coins_list.*

@Route("keepintl://coins/me")
class CoinsListActivity: KeepWebViewActivity() {

    // These three hold only the latest task. A new coinsTask call overwrites them, and only a
    // successful report clears them.
    private var parentType: String? = null
    private var coinsType: String? = null
    private var callback: CallBackFunction? = null

    private lateinit var invitePresenter: InvitePresenter
    private var shareContent: ShareContent? = null
    private lateinit var inviteInfoViewModel: InviteInfoViewModel

    override fun bindWebView(): KeepWebView = webView

    override fun getResLayoutId(): Int = R.layout.activity_coins_list

    override fun initView() {
        titleBar.setTitle(getString(R.string.calorie_coins))
        titleBar.setBackgroundAlpha(0f)
        titleBar.leftIcon.setOnClickListener { finish() }
        titleBar.rightIcon.setImageResource(R.drawable.ic_nav_help)
        titleBar.rightIcon.setOnClickListener { openCalorieDesc(it.context) }

        webView.smartLoadUrl(ApiConfig.getWebBaseUrl() + "coins")
        setupInviteViewModel()
    }

    private fun setupInviteViewModel() {
        invitePresenter = InvitePresenter(this)
        inviteInfoViewModel = ViewModelProviders.of(this).get(InviteInfoViewModel::class.java)
        // Null resources and resources without data are ignored. shareContent stays null until
        // invite info arrives, so onInviteFriend does nothing before then.
        inviteInfoViewModel.getInviteInfoLiveData().observe(this, Observer<Resource<InviteInfo>> {
            it?.let {
                val inviteInfo = it.data ?: return@Observer
                shareContent = ShareContent(inviteInfo.data.title, inviteInfo.data.message, inviteInfo.data.deepLink)
            }
        })
        inviteInfoViewModel.fetchInviteInfo()
    }

    override fun onResume() {
        super.onResume()
        // A pending activeNotification callback triggers this once notifications are on, e.g. after the user
        // returns from settings; clearing the callback on success stops it repeating.
        if (callback != null && coinsType == "activeNotification" && NotificationUtils.isNotificationEnabled(baseContext)) {
            reportActiveNotification()
        }
    }

    override fun setTitleOpacity(opacity: Double) {
        // The same opacity, converted from Double to Float, drives both the background alpha and
        // the title alpha.
        titleBar.setBackgroundAlpha(opacity.toFloat())
        titleBar.setTitleAlpha(opacity.toFloat())
    }

    override fun getTitleBarHeightDp(callback: CallBackFunction?) {
        val result = JsCallBackResult()
        // The title bar height in pixels is converted to dp by ViewUtils.pxToDp and truncated to
        // an Int before it is sent to the page as JSON.
        result.height = ViewUtils.pxToDp(this, titleBar.height * 1.0f).toInt()
        callback?.onCallBack(JsonUtils.toJson(result))
    }

    // Opens the page in its app, falling back to the web page when that fails.
    private fun openFollowPage(type: CoinsEventType) {
        val deepLink = if (CoinsEventType.FOLLOW_FACEBOOK == type) { "fb://facewebmodal/f?href=https://www.facebook.com/ExamplePage" } else { "instagram://user?username=examplepage" }
        val webUrl = if (CoinsEventType.FOLLOW_FACEBOOK == type) { "https://www.facebook.com/ExamplePage" } else { "https://www.instagram.com/examplepage/" }
        // If no installed app can handle the deep link, starting the activity throws, and the
        // catch opens webUrl through SchemaRouter2 instead.
        try {
            val uri = Uri.parse(deepLink)
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // A negative request code makes this act like startActivity, so no result ever comes
            // back to this activity.
            startActivityForResult(intent, -1)
        } catch (e: Exception) {
            SchemaRouter2.openSchema(this, webUrl)
        }
    }

    override fun coinsTask(type: String, parentType: String, callback: CallBackFunction?) {
        // The task must be stored before dispatching, because buildParams, onResume and the
        // success callback all read these fields later.
        coinsType = type
        this.parentType = parentType
        this.callback = callback
        var coinsEventType: CoinsEventType? = null
        // A type not listed here still overwrites the stored fields but reports nothing. Follow
        // types only set coinsEventType, while "activeNotification" and "checkIn" act straight
        // away inside the when.
        when (type) {
            "followFacebook" -> coinsEventType = CoinsEventType.FOLLOW_FACEBOOK
            "followInstagram" -> coinsEventType = CoinsEventType.FOLLOW_INSTAGRAM
            "activeNotification" -> handleActiveNotification()
            "checkIn" -> reportCoinsEvent(CoinsEventType.CHECK_IN)
        }

        // A follow event is reported right after the launch is attempted, whether the app or the
        // web page opened it.
        coinsEventType?.let {
            openFollowPage(it)
            reportCoinsEvent(it)
        }
    }

    private fun handleActiveNotification() {
        if (NotificationUtils.isNotificationEnabled(baseContext)) {
            reportActiveNotification()
        } else {
            // Nothing is reported on this path. Because callback and coinsType stay set, onResume
            // reports the task after the user enables notifications and comes back.
            NotificationUtils.openNotificationSettings(baseContext)
        }
    }

    private fun reportActiveNotification() {
        LogHelper.verbose("CoinsListActivity", "report coins event ACTIVE_NOTIFICATION")
        reportCoinsEvent(CoinsEventType.ACTIVE_NOTIFICATION)
    }

    private fun reportCoinsEvent(type: CoinsEventType) {
        // Only success is handled here. The callback and the stored fields are cleared only in
        // onEventReportSuccess, so any other outcome leaves the task pending.
        report(type, this, object: CoinsEventCallback {
            override fun onEventReportSuccess(coinsEventData: CoinsEventEntity.CoinsEventData) {
                // If callback is already null, nothing is sent, but the fields are still cleared.
                callback?.onCallBack(buildParams(coinsEventData.coins))
                clearCallbacks()
            }
        })
    }

    // For example, coinsType "checkIn", parentType "home" and 10 coins give
    // {"type":"checkIn","parentType":"home","coin":"10"}. The coin value is a string, a null key
    // is left out, and HashMap does not fix the order of the keys.
    private fun buildParams(coins: Int): String {
        val params = HashMap<String, String>()
        coinsType?.let {
            params["type"] = it
        }
        parentType?.let {
            params["parentType"] = it
        }
        params["coin"] = "$coins"
        return JsonUtils.toJson(params)
    }

    private fun clearCallbacks() {
        callback = null
        coinsType = null
        parentType = null
    }

    override fun onInviteFriend() {
        // This is a no-op until the invite info observer has filled in shareContent.
        shareContent?.let {
            invitePresenter.shareInvite(null, it)
        }
    }
}
