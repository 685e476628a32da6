/*
 * Finds the distribution channel by scanning the installed APK's zip entries for a marker file
 * name, and caches it in a static field for later lookups and vendor checks.
 */
package com.gartetro.keep.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {
    private static String channel;

    /**
     * Must run before getChannel or the vendor checks; until then getChannel returns null and both
     * checks return false.
     */
    public static void initChannel(Context context) {
        channel = readChannelFromApk(context);
    }

    public static String getChannel() {
        return channel;
    }

    private static String readChannelFromApk(Context context) {
        ZipFile zipfile = null;
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            String sourceDir = appinfo.sourceDir;
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/channel_")) {
                    // Skips the 17 characters of the prefix, so an entry named
                    // META-INF/channel_huawei yields huawei; only the first matching entry counts.
                    return entryName.substring(17);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also runs on the early return above, so the archive is closed whether or not a
            // marker was found.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Used when no marker entry exists or the archive cannot be read.
        return "googleplay";
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(channel);
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(channel);
    }

}
