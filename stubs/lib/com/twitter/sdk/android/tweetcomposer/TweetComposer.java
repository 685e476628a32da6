// Stand-in for Twitter Kit's TweetComposer (com.twitter.sdk.android:tweet-composer 3.3.0, not served),
// not the real library: only the Builder members ShareUtils calls. show() opens the web tweet intent,
// as the real composer does when the Twitter app is absent.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private final Context context;
        private String text;
        private URL url;
        private Uri image;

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
        }
    }
}
