/*
 * Declares a source of common request parameters as string pairs, and bundles a helper that reads
 * the app's version, the install channel, the screen size and the device's build fields. The
 * helper reads the package and display once in its constructor, so its values do not follow later
 * changes such as rotation.
 */
package com.gartetro.keep.common.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Map;

public interface DeviceInfoProvider {
    /**
     * 获取公共参数
     *
     * @return 返回结果集
     */
    Map<String, String> getCommonParams();


    class DeviceInfo {
        private final DisplayMetrics metrics;
        private long versionCode;
        private String versionName = "";
        private String channel;

        public DeviceInfo(Context context, String channel) {
            this.channel = channel;
            PackageManager manager = context.getPackageManager();
            try {
                // If the package lookup fails, versionName stays empty and versionCode stays zero.
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName;
                versionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException ignored) {
                // ignore
            }

            metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay()
                    .getMetrics(metrics);
        }

        public long getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getScreenHeight() {
            // Converts pixels to density-independent units; for example 1920 pixels at density 3.0
            // gives 640. A zero density would mean dividing by zero, so raw pixels are returned
            // instead.
            return metrics.density == 0.0f ? metrics.heightPixels : (int) (metrics.heightPixels / metrics.density);
        }

        public int getScreenWidth() {
            return metrics.density == 0.0f ? metrics.widthPixels : (int) (metrics.widthPixels / metrics.density);
        }

        public String getManufacturer() {
            return orUnknown(Build.MANUFACTURER);
        }

        public String getModel() {
            return orUnknown(Build.MODEL);
        }

        public String getChannel() {
            return channel;
        }

        public String getOsVersion() {
            return orUnknown(Build.VERSION.RELEASE);
        }

        /**
         * Used for the Build fields so callers get the text Unknown rather than null.
         */
        private String orUnknown(String value) {
            return value == null ? "Unknown" : value;
        }
    }

}
