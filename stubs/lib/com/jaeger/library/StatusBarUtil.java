// Stand-in for StatusBarUtil (com.jaeger.statusbarutil:library, not served): light mode gives the
// status bar dark icons, dark mode light ones.
package com.jaeger.library;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {

    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
