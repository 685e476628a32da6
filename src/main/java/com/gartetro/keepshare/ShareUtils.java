/*
 * Describes one share (activity, text, url, image and log parameters) through Builder, then either
 * shows the bottom share widget or hands the share to ShareEventHelper. Once a target is chosen, a
 * ShareUtils is built and one target-specific method launches a dialog, composer or Android
 * intent. Urls get a "from" query parameter when they are set. Analytics events come from the same
 * log parameters: "share_intent" when sharing starts and "share_click" when a target is picked,
 * and the "to" value is cleared after every send.
 */
package com.gartetro.keepshare;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.gartetro.keep.common.utils.AppVariant;
import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.common.utils.ToastUtils;
import com.gartetro.keep.intl.analytics.Analytics;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ShareUtils {

    public static void share(Context context, Builder builder) {
        shareWithIntent(context, builder, null);
    }

    /**
     * The widget is shown first and the share_intent event is logged after it; logging is skipped
     * when no log parameters were set.
     */
    public static void shareWithIntent(Context context, Builder builder, Intent intent) {
        BottomShareWidget bottomShareWidget = new BottomShareWidget(context, builder, intent);
        bottomShareWidget.showWithData();
        if (builder.logParams != null) {
            logShareIntent(builder.logParams);
        }
    }

    public static void shareEvent(Builder builder) {
        ShareEventHelper shareEventHelper = new ShareEventHelper();
        shareEventHelper.dispatchShare(builder);
        if (builder.logParams != null) {
            logShareIntent(builder.logParams);
        }
    }

    private static void logShareIntent(ShareLogParams logParams) {
        sendShareLog("share_intent", logParams);
    }

    /**
     * Called after a target method has launched. It records the chosen Type name as the "to" value
     * of a share_click event, so TYPE_WHATSAPP is logged as "whatsapp"; nothing is logged without
     * log parameters.
     */
    public void onShareType(Type type) {
        if (builder.logParams != null) {
            builder.logParams.setTo(type.getName());
            logShareClick(builder.logParams);
        }
    }

    private void logShareClick(ShareLogParams params) {
        sendShareLog("share_click", params);
    }

    /**
     * Builds the payload from subject, subject_id and action, and adds "to" only when it is
     * non-empty. "to" is lowercased, so mixed-case Type names such as "Sms" arrive as "sms".
     * Because setTo(null) runs after every send, a later share_intent event never carries a target
     * left over from a click.
     */
    private static void sendShareLog(String eventName, ShareLogParams params) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("subject", params.getSubject());
        maps.put("subject_id", params.getSubjectId());
        maps.put("action", params.getAction());
        if (!TextUtils.isEmpty(params.getTo())) {
            maps.put("to", params.getTo().toLowerCase());
        }
        Analytics.logEvent(eventName, maps);
        // ignore to at next
        params.setTo(null);
    }

    /**
     * These names are the analytics values and are separate from the ShareSupport.ShareType names.
     * They differ in case and, for TYPE_OTHER, in wording ("Other" here, "More" there).
     */
    public enum Type {
        TYPE_FACEBOOK("facebook"),
        TYPE_TWITTER("twitter"),
        TYPE_INSTAGRAM("instagram"),
        TYPE_WHATSAPP("Whatsapp"),
        TYPE_LINE("Line"),
        TYPE_KAKAO("Kakao"),
        TYPE_MESSENGER("Messenger"),
        TYPE_VK("VK"),
        TYPE_WECHAT("Wechat"),
        TYPE_QQ("QQ"),
        TYPE_SMS("Sms"),
        TYPE_EMAIL("Email"),
        TYPE_SNAPCHAT("Snapchat"),
        TYPE_OTHER("Other");

        private String name;

        Type(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum From {
        FROM_WORKOUT,
        FROM_TRAINING_LOG;
    }

    static String buildFromUrl(String url) {
        return appendFromParam(url);
    }

    private ShareUtils(Builder builder) {
        this.builder = builder;
    }

    /**
     * Fields have package access and are read directly by ShareUtils' share methods; from defaults
     * to FROM_TRAINING_LOG.
     */
    public static class Builder {

        Activity activity;
        Uri image;
        String text;
        String url;
        boolean imageOff;
        From from = From.FROM_TRAINING_LOG;
        ShareUtils.Type type;
        ShareLogParams logParams;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setType(ShareUtils.Type type) {
            this.type = type;
            return this;
        }

        public Builder setFrom(From from) {
            this.from = from;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * The url is tagged when it is set, not when it is shared. builder.url therefore already
         * holds the from parameter, or an empty string for null or empty input, and stays null
         * only if setUrl is never called.
         */
        public Builder setUrl(String url) {
            this.url = buildFromUrl(url);
            return this;
        }

        public Builder setImage(Uri image) {
            this.image = image;
            return this;
        }

        public Builder setLogParams(ShareLogParams logParams) {
            this.logParams = logParams;
            return this;
        }

        public ShareUtils build() {
            return new ShareUtils(this);
        }
    }

    /**
     * Holds the builder given to the private constructor; every share method reads activity, text,
     * url and image from it.
     */
    public Builder builder;

    /**
     * Only the url goes into the link content; text and image are not passed.
     */
    public void shareLink() {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(builder.url))
                .build();
        ShareDialog shareDialog = new ShareDialog(builder.activity);
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

    /**
     * A url that cannot be parsed, such as the empty string that setUrl stores for empty input,
     * raises MalformedURLException and ends with the not-installed toast instead of a composer.
     */
    public void shareTweet() {
        try {
            String url = builder.url;
            String shareContent = builder.text;
            TweetComposer.Builder tweetBuilder = new TweetComposer.Builder(builder.activity)
                    .text(shareContent)
                    .url(new URL(url));
            if (builder.imageOff == false && builder.image != null) {
                tweetBuilder.image(builder.image);
            }
            tweetBuilder.show();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            ToastUtils.show(R.string.not_install_app);
        }
    }

    /**
     * setPackage limits resolution to one app and lets the system pick its activity; if nothing in
     * that package handles ACTION_SEND, the toast is shown. The extra text is text + " : " + url,
     * and an unset field is concatenated as the word null.
     */
    public void shareToPackage(String appPackage) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage(appPackage);
            if (builder.image != null) {
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, builder.image);
            } else {
                shareIntent.setType("text/plain");
            }
            final Intent mIntent = shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, builder.text + " : " + builder.url);
            builder.activity.startActivity(mIntent);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtils.show(R.string.not_install_app);
        }
    }

    /**
     * Unlike shareToPackage, this names the exact activity and adds FLAG_ACTIVITY_NEW_TASK. A
     * missing app and a missing activity both surface as ActivityNotFoundException and the toast.
     */
    public void shareToComponent(String packageName, String componentName) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            if (builder.image != null) {
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, builder.image);
            } else {
                shareIntent.setType("text/plain");
            }
            final Intent mIntent = shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    builder.text + " : " + builder.url);
            mIntent.setComponent(new ComponentName(packageName, componentName));
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.activity.startActivity(mIntent);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtils.show(R.string.not_install_app);
        }
    }

    /**
     * ACTION_SENDTO with mailto: data limits the chooser to mail handlers. Recipient, cc and
     * subject are left empty for the user to fill in.
     */
    public void shareEmail() {
        Intent mIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        mIntent.putExtra(Intent.EXTRA_EMAIL, "");
        mIntent.putExtra(Intent.EXTRA_CC, "");
        mIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        mIntent.putExtra(Intent.EXTRA_TEXT, builder.text + " : " + builder.url);

        builder.activity.startActivity(Intent.createChooser(mIntent, ResourceHelper.getString(R.string.intl_share_to)));
    }

    /**
     * smsto: with no number opens a messaging app with only the body filled in from the "sms_body"
     * extra. No chooser is used and no exception is caught here.
     */
    public void shareSms() {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        sendIntent.putExtra("sms_body", builder.text + " : " + builder.url);
        builder.activity.startActivity(sendIntent);
    }

    /**
     * Takes the image path whenever an image is set, otherwise the text path. In both paths a
     * non-null intent replaces the built one entirely and is started for result with request code
     * 1.
     */
    public void shareGeneric(Intent intent) {
        if (builder.image == null) {
            shareTextIntent(intent);
        } else {
            shareImageIntent(intent);
        }
    }

    /**
     * The text doubles as the subject, and text and url are joined by a single space rather than "
     * : ".
     */
    private void shareTextIntent(Intent intent) {
        if (intent == null) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, builder.text);
            shareIntent.putExtra(Intent.EXTRA_TEXT, builder.text + " " + builder.url);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("text/plain");
            builder.activity.startActivity(Intent.createChooser(shareIntent,
                    ResourceHelper.getString(R.string.intl_share_to)));
        } else {
            builder.activity.startActivityForResult(intent, 1);
        }
    }


    private void shareImageIntent(Intent intent) {
        if (intent == null) {
            Intent share = new Intent(Intent.ACTION_SEND);
            String shareText = builder.text + " " + builder.url;
            if (!TextUtils.isEmpty(shareText)) {
                share.putExtra(Intent.EXTRA_TEXT, shareText);
            }
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, builder.image);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.activity.startActivity(Intent.createChooser(share, ResourceHelper.getString(R.string.intl_share_to)));
        } else {
            builder.activity.startActivityForResult(intent, 1);
        }
    }

    /**
     * Null or empty input returns "" without parsing. Otherwise the parameter is appended to any
     * existing query, so a url ending "?id=7" becomes "?id=7&from=" plus the current AppVariant
     * name. An existing from parameter is kept, so the key can appear twice.
     */
    private static String appendFromParam(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri
                .parse(url)
                .buildUpon()
                .appendQueryParameter("from", AppVariant.INSTANCE.getCurrentName())
                .build();
        return uri.toString();
    }

}
