// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics, not served), a crash-reporting
// service: it keeps the user it is told about and sends nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static String userName;
    private static String userIdentifier;

    public static void setUserName(String name) {
        userName = name;
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }
}
