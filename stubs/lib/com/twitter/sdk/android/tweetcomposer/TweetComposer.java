<<<<<<< HEAD
// Stand-in for Twitter Kit's TweetComposer (com.twitter.sdk.android:tweet-composer, not served), not the
// real library. Builder.show() opens the Twitter app's share activity when installed, else the web
// intent page, with the text, url and image given to the builder.
=======
// Stand-in for Twitter Kit's TweetComposer (com.twitter.sdk.android:tweet-composer 3.3.0, not served),
// not the real library: only the Builder members ShareUtils calls. show() opens the web tweet intent,
// as the real composer does when the Twitter app is absent.
>>>>>>> refs/remotes/h21/main
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
<<<<<<< HEAD
import android.content.pm.ResolveInfo;
=======
>>>>>>> refs/remotes/h21/main
import android.net.Uri;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private final Context context;
        private String text;
        private URL url;
<<<<<<< HEAD
        private Uri imageUri;
=======
        private Uri image;
>>>>>>> refs/remotes/h21/main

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

<<<<<<< HEAD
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
=======
        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public void show() {
            Uri.Builder intentUri = Uri.parse("https://twitter.com/intent/tweet").buildUpon();
            if (text != null) {
                intentUri.appendQueryParameter("text", text);
            }
            if (url != null) {
                intentUri.appendQueryParameter("url", url.toString());
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, intentUri.build());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
>>>>>>> refs/remotes/h21/main
        }
    }
}
