/*
 * Hosts the app's web pages and the bridge between page script and native screens. Init, which the
 * super constructors run, installs the view and chrome clients and registers one bridge handler
 * per name in WebViewConstants.HANDLER_NAME_LIST, each routed to OnHandler with its own name. The
 * host must call setJsCallback before bridge calls do anything, and setActionbarOwner before the
 * page's action bar config is applied. Links go through openUrlOverload and smartLoadUrl, which
 * send the user's token only to hosts isKeepUrl accepts; the callOn methods push lifecycle and
 * back events the other way, into the page.
 */
package com.gartetro.keep.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.app.AlertDialog
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.data.http.ApiConfig
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.webview.actionbarconfig.ActionbarConfigHandler
import com.gartetro.keep.webview.actionbarconfig.ActionbarOwner
import com.gartetro.keep.webview.model.JsCallBackResult
import com.gartetro.keep.webview.model.JsDialogDataEntity
import com.gartetro.keep.webview.model.JsImagesPreviewEntity
import com.gartetro.keep.webview.model.JsProfileAvatarEntity
import com.gartetro.keep.webview.model.JsResponseEntity
import com.gartetro.keep.webview.model.JsToastDataEntity

/**
 * The app's web view: the app's own pages load with the user's auth, the page's bridge calls
 * (WebViewConstants) go to the JsNativeCallBack, and the page hears onShow/onHide/onBack/refresh.
 */
class KeepWebView : WebViewWithAuth, INativeCallJsHandler {

    // Assigned in init, which the super constructors call, so they carry no initializer here.
    private lateinit var keepWebViewClient: KeepWebViewClient
    private lateinit var keepWebChromeClient: KeepWebChromeClient
    /**
     * Null until setJsCallback; until then OnHandler drops every bridge call, and callOnBack at
     * the first page does nothing.
     */
    private var jsCallback: JsNativeCallBack? = null
    /**
     * Null until setActionbarOwner, so action bar configs the page sends before that are ignored.
     */
    private var actionbarConfigHandler: ActionbarConfigHandler? = null
    /**
     * Set by the page through FUNC_ENABLE_ON_BACK; while true the back press goes to the page
     * instead of the view's history.
     */
    private var enableOnBack = false

    /** Passed as "source" with the schemas the page opens. */
    var schemaSource: String? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun init(context: Context) {
        super.init(context)
        keepWebViewClient = KeepWebViewClient(this, null)
        keepWebChromeClient = KeepWebChromeClient(null)
        webViewClient = keepWebViewClient
        webChromeClient = keepWebChromeClient
        // Registering every listed name is what makes FUNC_CHECK_JS_API answer true for it; each
        // handler passes its own name so OnHandler can dispatch on it.
        for (name in WebViewConstants.HANDLER_NAME_LIST) {
            registerHandler(name) { data, function -> OnHandler(name, data, function) }
        }
    }

    /**
     * Both clients get the same callback, so page-load and chrome events reach the same host that
     * handles bridge calls.
     */
    fun setJsCallback(callback: JsNativeCallBack) {
        jsCallback = callback
        keepWebViewClient.setJsNativeCallBack(callback)
        keepWebChromeClient.setJsNativeCallBack(callback)
    }

    /** Menu buttons the page configures call the page's handler of the given name. */
    fun setActionbarOwner(owner: ActionbarOwner) {
        // A null handler name from the config is skipped; other names are called with empty data
        // and no reply.
        actionbarConfigHandler = ActionbarConfigHandler(owner) { name -> name?.let { callHandler(it, "", null) } }
    }

    /** The app's own pages are those on the API or the web (show) host. */
    fun isKeepUrl(url: String?): Boolean {
        // A null url parses as an empty string, whose host is null, so it is never an app page;
        // hosts must match exactly, so a subdomain of either base host does not count.
        val host = Uri.parse(url ?: "").host
        return !TextUtils.isEmpty(host) && (host == Uri.parse(ApiConfig.getBaseUrl()).host || host == Uri.parse(ApiConfig.getWebBaseUrl()).host)
    }

    /** The user's token goes only to the app's own pages. */
    fun smartLoadUrl(url: String) {
        if (isKeepUrl(url)) loadUrlWithAuth(url) else loadUrl(url)
    }

    /** A link the page opens: web links stay in this view, app schemas open their screens, others go to the app that handles them. */
    fun openUrlOverload(url: String) {
        // The scheme picks the route: app schemas first, then web links, then any other scheme
        // goes to whichever app handles ACTION_VIEW for it.
        val scheme = Uri.parse(url).scheme
        when {
            SchemaRouter2.isInternalScheme(scheme) -> openSchema(url)
            scheme == "http" || scheme == "https" -> smartLoadUrl(url)
            else -> try {
                // The new-task flag lets this start from a context that is not an activity; when
                // no app handles the link the exception is caught and nothing happens.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    /**
     * This and the next two tell the page of a lifecycle event through the handler of that name,
     * with empty data and no reply.
     */
    fun callOnShow() = callHandler(WebViewConstants.FUNC_ON_SHOW, "", null)

    fun callOnHide() = callHandler(WebViewConstants.FUNC_ON_HIDE, "", null)

    fun callOnRefresh() = callHandler(WebViewConstants.FUNC_ON_REFRESH, "", null)

    /** A page that asked for the back press gets it; otherwise the view goes back, and at its first page the host is told. */
    fun callOnBack() {
        when {
            // While enabled, the page alone handles back; the view's history and the host are not
            // touched.
            enableOnBack -> callHandler(WebViewConstants.FUNC_ON_BACK, "", null)
            canGoBack() -> goBack()
            else -> jsCallback?.onBack(true)
        }
    }

    private fun openSchema(schema: String) {
        // The source extra is added only when schemaSource is non-empty; otherwise the router gets
        // no bundle.
        val bundle = if (TextUtils.isEmpty(schemaSource)) null else Bundle().apply { putString("source", schemaSource) }
        SchemaRouter2.openSchemaWithBundle(context, schema, bundle)
    }

    override fun OnHandler(functionName: String, data: String?, function: CallBackFunction) {
        // Bridge calls from pages off the app's own hosts are ignored without a reply, as are all
        // calls before setJsCallback.
        if (!isKeepUrl(url)) return
        val callback = jsCallback ?: return
        // Empty data gives a null entity, so branches that read its fields do nothing or fall back
        // to defaults; some branches parse data into their own entity types instead.
        val entity: JsResponseEntity? = if (TextUtils.isEmpty(data)) null else JsonUtils.fromJson(data, JsResponseEntity::class.java)
        when (functionName) {
            WebViewConstants.FUNC_CHECK_JS_API -> {
                val result = JsCallBackResult.CheckJsApiResult()
                // Each asked name maps to whether it is registered, e.g. asking for one registered
                // name and one unknown gives true and false; with no jsApi list the result is
                // null.
                result.checkResult = entity?.jsApi?.associateWith { WebViewConstants.HANDLER_NAME_LIST.contains(it) }
                function.onCallBack(JsonUtils.toJson(result))
            }
            WebViewConstants.FUNC_STOP_LOADING_ANIM -> callback.onReceivedStopAnimation()
            WebViewConstants.FUNC_WEAK_LOCK -> callback.onWeakLock()
            WebViewConstants.FUNC_SET_TITLE -> entity?.title?.let { callback.onChangeTitle(it) }
            WebViewConstants.FUNC_HIDE_OPTION_MENU -> callback.hideOptionMenu()
            WebViewConstants.FUNC_SHOW_OPTION_MENU -> callback.showOptionMenu()
            WebViewConstants.FUNC_SHOW_TOAST -> ToastUtils.show(JsonUtils.fromJson(data, JsToastDataEntity::class.java)?.msg)
            WebViewConstants.FUNC_SHOW_DIALOG -> showDialog(JsonUtils.fromJson(data, JsDialogDataEntity::class.java), function)
            WebViewConstants.FUNC_CLOSE_WEB_VIEW -> callback.finishThisPage()
            // Data without canBack turns the page's back handling off.
            WebViewConstants.FUNC_ENABLE_ON_BACK -> enableOnBack = entity?.canBack ?: false
            // Navigate opens the url through the schema router with the source extra; redirect
            // loads it in this view through smartLoadUrl.
            WebViewConstants.FUNC_NAVIGATE_TO -> entity?.url?.let { openSchema(it) }
            WebViewConstants.FUNC_REDIRECT_TO -> entity?.url?.let { smartLoadUrl(it) }
            WebViewConstants.FUNC_PROFILE_AVATAR_CLICK ->
                JsonUtils.fromJson(data, JsProfileAvatarEntity::class.java)?.avatar?.let { callback.onAvatarBgPicClick(it) }
            WebViewConstants.FUNC_SET_SCHEDULE_NEW_PLAN -> entity?.url?.let { callback.setScheduleNewPlan(it) }
            WebViewConstants.FUNC_PREVIEW_IMAGES ->
                JsonUtils.fromJson(data, JsImagesPreviewEntity::class.java)?.let { callback.onPreviewImages(it) }
            WebViewConstants.FUNC_LAUNCH_PAY -> callback.onLaunchPay(data)
            WebViewConstants.FUNC_INVITE_FRIEND -> callback.onInviteFriend()
            WebViewConstants.FUNC_LOCAL_PRICE ->
                callback.getLocalPrice(ArrayList(entity?.skuList?.mapNotNull { it.skuId } ?: emptyList()), function)
            // Nothing happens before setActionbarOwner; subscribing starts the config work, and
            // its empty handlers ignore both result and error.
            WebViewConstants.FUNC_WEB_ACTION_BAR -> data?.let { actionbarConfigHandler?.handleActionbarConfig(it)?.subscribe({}, {}) }
            WebViewConstants.FUNC_COINS_TASK -> callback.coinsTask(entity?.url, entity?.type, function)
            // A missing opacity is sent as 0.0.
            WebViewConstants.FUNC_SET_TITLE_OPACITY -> callback.setTitleOpacity(entity?.opacity ?: 0.0)
            WebViewConstants.FUNC_TITLE_BAR_HEIGHT -> callback.getTitleBarHeightDp(function)
            // Function names not matched here get no reply.
            WebViewConstants.FUNC_NAVIGATE_TO_CUSTOM_SCHEDULE -> callback.goCustomSchedule()
        }
    }

    /** The page hears "true" for the confirm button and "false" for cancel. */
    private fun showDialog(entity: JsDialogDataEntity?, function: CallBackFunction) {
        entity ?: return
        val reply = { confirm: Boolean ->
            function.onCallBack(JsonUtils.toJson(JsCallBackResult().apply { this.confirm = confirm.toString() }))
        }
        // The confirm label falls back to the platform's OK string when the page gives none.
        val builder = AlertDialog.Builder(context)
            .setTitle(entity.title)
            .setMessage(entity.msg)
            .setPositiveButton(entity.confirmText ?: context.getString(android.R.string.ok)) { _, _ -> reply(true) }
        if (entity.showCancel) {
            // The cancel button appears only when the page asks for it, labelled with the
            // platform's Cancel string when no text is given.
            builder.setNegativeButton(entity.cancelText ?: context.getString(android.R.string.cancel)) { _, _ -> reply(false) }
        }
        // Not cancelable, so the dialog closes only through a button and the page gets a reply for
        // every close.
        builder.setCancelable(false).show()
    }
}
