/*
 * Names of the functions exchanged between native code and the page over the JS bridge, kept as
 * package-private constants so the webview package uses one spelling for each. HANDLER_NAME_LIST
 * gathers a subset of them into one list.
 */
package com.gartetro.keep.webview;

import java.util.Arrays;
import java.util.List;

class WebViewConstants {

    static final String FUNC_ENABLE_ON_BACK = "enableOnBack";//是否拦截回退
    /**
     * Distinct from FUNC_ENABLE_ON_BACK; only that one is in HANDLER_NAME_LIST.
     */
    static final String FUNC_ON_BACK = "onBack";
    static final String FUNC_LAUNCH_PAY = "launchPay";//发起支付
    static final String FUNC_WEAK_LOCK = "stayHighlight";//weak锁屏
    static final String FUNC_INVITE_FRIEND = "inviteFriend";//邀请好友功能
    static final String FUNC_CLOSE_WEB_VIEW = "closeWebview";
    static final String FUNC_CHECK_JS_API = "checkJsApi";
    static final String FUNC_REDIRECT_TO = "redirectTo";
    static final String FUNC_NAVIGATE_TO_CUSTOM_SCHEDULE = "customSchedule";
    static final String FUNC_NAVIGATE_TO = "navigateTo";
    static final String FUNC_STOP_LOADING_ANIM = "stopLoadingAnimation";
    static final String FUNC_SCREEN_SHOT_AND_SHARE = "shotScreenShare";
    static final String FUNC_SET_TITLE = "setTitle";
    static final String FUNC_HIDE_OPTION_MENU = "hideOptionMenu";
    static final String FUNC_SHOW_OPTION_MENU = "showOptionMenu";
    static final String FUNC_PROFILE_AVATAR_CLICK = "setUserPageAvatar";
    static final String FUNC_ON_PAGE_SHARE = "onPageShare";
    static final String FUNC_SET_SCHEDULE_NEW_PLAN = "setScheduleNewPlan";
    static final String FUNC_WEB_ACTION_BAR = "configWebBarStyle";
    static final String FUNC_COINS_TASK = "earnCoin";
    static final String FUNC_TRACK_EVENT = "trackEvent";
    static final String FUNC_TRACK_PAGE = "trackPage";
    static final String FUNC_PREVIEW_IMAGES = "previewImages";
    static final String FUNC_ON_REDRAW = "onRedraw";
    static final String FUNC_ON_REFRESH = "onPullDownRefresh";
    static final String FUNC_ON_SHOW = "onShow";
    static final String FUNC_ON_HIDE = "onHide";
    static final String FUNC_LOCAL_PRICE = "getLocalPrice";
    static final String FUNC_SET_TITLE_OPACITY = "setTitleOpacity";
    static final String FUNC_SHOW_TOAST = "showToast";
    static final String FUNC_SHOW_DIALOG = "showModal";
    static final String FUNC_REQUEST_LOGIN = "requestLogin";
    static final String FUNC_TITLE_BAR_HEIGHT = "getTitleBarHeight";

    /**
     * Holds 27 of the 33 names; FUNC_ON_BACK, FUNC_ON_PAGE_SHARE, FUNC_ON_REDRAW, FUNC_ON_REFRESH,
     * FUNC_ON_SHOW and FUNC_ON_HIDE are left out, so a new name meant to be listed must be added
     * here as well as declared above. Arrays.asList gives a fixed-size list, so add or remove on
     * it throws UnsupportedOperationException.
     */
    static final List<String> HANDLER_NAME_LIST = Arrays.asList(FUNC_CHECK_JS_API,
            FUNC_STOP_LOADING_ANIM, FUNC_WEAK_LOCK, FUNC_SET_TITLE, FUNC_HIDE_OPTION_MENU,
            FUNC_SHOW_OPTION_MENU, FUNC_SHOW_TOAST, FUNC_SHOW_DIALOG, FUNC_CLOSE_WEB_VIEW, FUNC_ENABLE_ON_BACK,
            FUNC_NAVIGATE_TO, FUNC_REDIRECT_TO, FUNC_PROFILE_AVATAR_CLICK,
            FUNC_SET_SCHEDULE_NEW_PLAN, FUNC_TRACK_EVENT, FUNC_TRACK_PAGE, FUNC_PREVIEW_IMAGES,
            FUNC_LAUNCH_PAY, FUNC_INVITE_FRIEND, FUNC_LOCAL_PRICE, FUNC_SCREEN_SHOT_AND_SHARE,
            FUNC_WEB_ACTION_BAR, FUNC_COINS_TASK, FUNC_SET_TITLE_OPACITY, FUNC_REQUEST_LOGIN, FUNC_TITLE_BAR_HEIGHT, FUNC_NAVIGATE_TO_CUSTOM_SCHEDULE);

}
