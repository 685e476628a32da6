/*
 * Keeps a crash counter in the private "startCrash" preferences file. On request it clears the
 * app's user data, and falls back to deleting the data directory by hand when the system call is
 * unavailable or fails.
 */
package com.gartetro.keep.domain.utils.crash;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.gartetro.keep.domain.utils.file.ZipUtils;

import java.io.File;

public class CrashRecovery {

    /**
     * commit writes synchronously, so the new count is stored before the crashing process exits.
     */
    public static void incrementStartCrashCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("startCrash", Context.MODE_PRIVATE);
        int count = sp.getInt("startCrashCount", 0);
        sp.edit().putInt("startCrashCount", count + 1).commit();
    }

    /**
     * This is checked before incrementing, so the third counted crash is the first to report a
     * loop: counts 0 and 1 become 1 and 2, and a count of 2 triggers the wipe.
     */
    public static boolean isCrashLoop(Context context) {
        SharedPreferences sp = context.getSharedPreferences("startCrash", Context.MODE_PRIVATE);
        int count = sp.getInt("startCrashCount", 0);
        return count >= 2;
    }

    public static void resetStartCrashCount(Context context) {
        context.getSharedPreferences("startCrash", Context.MODE_PRIVATE)
                .edit().putInt("startCrashCount", 0).apply();
    }

    public static void clearAppData(Context context) {
        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            boolean isCleared = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();

            if (!isCleared) {
                deleteAppFilesExceptLib(context);
            }
        } else {
            deleteAppFilesExceptLib(context);
        }
    }

    /**
     * The app data directory is the cache directory's parent; every entry except "lib" is deleted
     * recursively.
     */
    private static void deleteAppFilesExceptLib(Context context) {
        File cacheDir = context.getCacheDir();
        File appDir = new File(cacheDir.getParent());
        if (!appDir.exists()) return;

        String[] children = appDir.list();
        for (String s : children) {
            if (!s.equals("lib")) {
                ZipUtils.deleteRecursively(new File(appDir, s));
            }
        }
    }

}
