// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served), an analytics
// service: events go to the log and nowhere else.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", name + " " + params);
    }
}
