/*
 * Posts work to the main thread through one shared Handler on the main Looper and tells whether
 * the caller runs there; a thread with no Looper gets null from myLooper, so isMainThread returns
 * false.
 */
package com.gartetro.keep.common.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtils {

  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  private static boolean enabled = false;

  public static void setEnabled(boolean enabled) {
    MainThreadUtils.enabled = enabled;
  }

  public static void postToMain(Runnable task) {
    mainHandler.post(task);
  }

  public static void postToMainDelayed(Runnable task, long delayMillis) {
    mainHandler.postDelayed(task, delayMillis);
  }

  public static boolean isMainThread() {
    Looper looper = Looper.myLooper();
    return looper == Looper.getMainLooper();
  }
}
