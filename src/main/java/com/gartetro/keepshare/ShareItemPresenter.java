/*
 * A presenter for one share item cell. bind lays out the ShareItemView with its title, a 50 dp
 * icon above the text and spacing in dp, and installs a click handler. On click, the optional
 * ShareIconClickListener is notified first (the bottom sheet uses this to dismiss), and then a
 * ShareUtils is built from the builder and the share matching the entry's type is started. The
 * builder and intent are set by ShareAdapter before binding.
 */
package com.gartetro.keepshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.framework.presenter.BasePresenter;

/**
 * 分享item的presenter
 */

public class ShareItemPresenter extends BasePresenter<ShareItemView, ShareEntityData> {
    private ShareIconClickListener listener;
    /**
     * Taken from the view on each bind and used to turn dp values into pixels.
     */
    private Context context;
    private ShareUtils.Builder builder;
    /**
     * Used only by the TYPE_OTHER case and may be null.
     */
    private Intent intent;

    ShareItemPresenter(ShareItemView view) {
        super(view);
    }

    public void setListener(ShareIconClickListener listener) {
        this.listener = listener;
    }

    public void setBuilder(ShareUtils.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void bind(ShareEntityData model) {
        this.context = view.getContext();
        view.setText(model.title);
        view.setCompoundDrawablePadding(ViewUtils.dpToPx(context, 5.0F));
        // The cell wraps its width and fills the parent's height. Margins are a 20 dp left and a
        // 28 dp top, with an extra 28 dp right margin only for the entry titled exactly "More".
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.leftMargin = ViewUtils.dpToPx(context, 20.0F);
        lp.topMargin = ViewUtils.dpToPx(context, 28.0F);
        // TextUtils.equals accepts null, so an entry with no title simply gets no right margin.
        if (TextUtils.equals(model.title, "More")) {
            lp.rightMargin = ViewUtils.dpToPx(context, 28.0F);
        }
        view.setLayoutParams(lp);
        // iconRes must name an existing drawable; the result is used without a null check.
        Drawable drawable = ContextCompat.getDrawable(context, model.iconRes);
        // setCompoundDrawables draws with the drawable's current bounds, so they are fixed here to
        // a 50 dp square. The icon sits above the text.
        drawable.setBounds(0, 0, ViewUtils.dpToPx(context, 50.0F), ViewUtils.dpToPx(context, 50.0F));
        view.setCompoundDrawables(null, drawable, null, null);
        view.setOnClickListener((v) -> onItemClicked(model, v));
    }

    private void onItemClicked(ShareEntityData model, View v) {
        notifyAndShare(model);
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    private void notifyAndShare(ShareEntityData model) {
        // The listener is notified even when the builder is null and no share follows.
        if (listener != null) {
            listener.onShareIconClicked();
        }
        shareTo(model);
    }

    private void shareTo(ShareEntityData model) {
        // Without a builder the click does nothing beyond the listener call.
        if (builder == null) {
            return;
        }
        // A fresh ShareUtils is built on each click from the same builder.
        ShareUtils shareUtils = builder.build();
        // The case is chosen by the entry's own type, not the builder's.
        switch (model.type) {
            case TYPE_FACEBOOK:
                shareUtils.shareLink();
                shareUtils.onShareType(ShareUtils.Type.TYPE_FACEBOOK);
                break;
            case TYPE_TWITTER:
                shareUtils.shareTweet();
                shareUtils.onShareType(ShareUtils.Type.TYPE_TWITTER);
                break;
            case TYPE_INSTAGRAM:
                // Unlike the other component cases, this type targets a named share activity
                // rather than the generic share.
                shareUtils.shareToComponent("com.instagram.android", "com.instagram.share.common.ShareHandlerActivity");
                shareUtils.onShareType(ShareUtils.Type.TYPE_INSTAGRAM);
                break;
            case TYPE_WHATSAPP:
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
                // Only this case uses the stored intent, passing null when none was set.
                shareUtils.shareGeneric(intent);
                shareUtils.onShareType(ShareUtils.Type.TYPE_OTHER);
                break;
            // Types with no case start nothing and report nothing.
            default:
                break;
        }
    }

    /**
     * Implemented by BottomShareWidget, which dismisses itself when told.
     */
    public interface ShareIconClickListener {
        void onShareIconClicked();
    }
}
