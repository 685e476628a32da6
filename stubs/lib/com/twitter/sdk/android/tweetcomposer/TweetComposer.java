// Stand-in for Twitter Kit's TweetComposer (com.twitter.sdk.android:tweet-composer, not served), not the
// real library. Builder.show() opens the Twitter app's share activity when installed, else the web
// intent page, with the text, url and image given to the builder.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private final Context context;
        private String text;
        private URL url;
        private Uri imageUri;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Intent createIntent() {
            StringBuilder all = new StringBuilder(text == null ? "" : text);
            if (url != null) all.append(all.length() > 0 ? " " : "").append(url);
            Intent intent = new Intent(Intent.ACTION_SEND).setType(imageUri != null ? "image/jpeg" : "text/plain")
                    .putExtra(Intent.EXTRA_TEXT, all.toString());
            if (imageUri != null) intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
                if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                    return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                }
            }
            Uri.Builder web = Uri.parse("https://twitter.com/intent/tweet").buildUpon()
                    .appendQueryParameter("text", text == null ? "" : text);
            if (url != null) web.appendQueryParameter("url", url.toString());
            return new Intent(Intent.ACTION_VIEW, web.build());
        }

        public void show() {
            context.startActivity(createIntent());
        }
    }
}
