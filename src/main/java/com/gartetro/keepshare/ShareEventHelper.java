/*
 * Builds a ShareUtils from the builder and starts the share that matches the builder's type. After
 * starting the share, each handled case reports its type through onShareType.
 */
package com.gartetro.keepshare;

public class ShareEventHelper {

    public void dispatchShare(ShareUtils.Builder shareBuilder) {
        // A null builder does nothing: no share is started and no type is reported.
        if (shareBuilder == null) {
            return;
        }
        // A new ShareUtils is built on every dispatch, so no state carries over between calls.
        ShareUtils shareUtils = shareBuilder.build();
        // The case is chosen by the builder's own type field, not by a separate argument.
        switch (shareBuilder.type) {
            case TYPE_FACEBOOK:
                shareUtils.shareLink();
                shareUtils.onShareType(ShareUtils.Type.TYPE_FACEBOOK);
                break;
            case TYPE_TWITTER:
                shareUtils.shareTweet();
                shareUtils.onShareType(ShareUtils.Type.TYPE_TWITTER);
                break;
            // This type goes through the generic share with no extra intent, the same as
            // TYPE_OTHER here.
            case TYPE_INSTAGRAM:
                shareUtils.shareGeneric(null);
                shareUtils.onShareType(ShareUtils.Type.TYPE_INSTAGRAM);
                break;
            case TYPE_WHATSAPP:
                // These cases open one fixed activity in a named package, so the target app must
                // be installed with that activity.
                shareUtils.shareToComponent("com.whatsapp", "com.whatsapp.ContactPicker");
                shareUtils.onShareType(ShareUtils.Type.TYPE_WHATSAPP);
                break;
            case TYPE_LINE:
                shareUtils.shareToComponent("jp.naver.line.android", "jp.naver.line.android.activity.selectchat.SelectChatActivityLaunchActivity");
                shareUtils.onShareType(ShareUtils.Type.TYPE_LINE);
                break;
            case TYPE_VK:
                shareUtils.shareToComponent("com.vkontakte.android", "com.vkontakte.android.SendActivity");
                shareUtils.onShareType(ShareUtils.Type.TYPE_VK);
                break;
            case TYPE_KAKAO:
                shareUtils.shareToComponent("com.kakao.talk", "com.kakao.talk.activity.SplashConnectActivity");
                shareUtils.onShareType(ShareUtils.Type.TYPE_KAKAO);
                break;
            case TYPE_SNAPCHAT:
                shareUtils.shareToComponent("com.snapchat.android", "com.snapchat.android.LandingPageActivity");
                shareUtils.onShareType(ShareUtils.Type.TYPE_SNAPCHAT);
                break;
            case TYPE_MESSENGER:
                shareUtils.shareToComponent("com.facebook.orca", "com.facebook.messenger.intents.ShareIntentHandler");
                shareUtils.onShareType(ShareUtils.Type.TYPE_MESSENGER);
                break;
            case TYPE_QQ:
                // These cases only name a package and let it pick the receiving activity.
                shareUtils.shareToPackage("com.tencent.mobileqq");
                shareUtils.onShareType(ShareUtils.Type.TYPE_QQ);
                break;
            case TYPE_WECHAT:
                shareUtils.shareToPackage("com.tencent.mm");
                shareUtils.onShareType(ShareUtils.Type.TYPE_WECHAT);
                break;
            case TYPE_SMS:
                shareUtils.shareSms();
                shareUtils.onShareType(ShareUtils.Type.TYPE_SMS);
                break;
            case TYPE_EMAIL:
                shareUtils.shareEmail();
                shareUtils.onShareType(ShareUtils.Type.TYPE_EMAIL);
                break;
            case TYPE_OTHER:
                // A null intent is passed, so any custom intent used by the item presenter is not
                // applied here.
                shareUtils.shareGeneric(null);
                shareUtils.onShareType(ShareUtils.Type.TYPE_OTHER);
                break;
            // Types with no case start nothing and report nothing.
            default:
                break;
        }
    }

}
