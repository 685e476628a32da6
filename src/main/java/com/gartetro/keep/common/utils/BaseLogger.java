/*
 * Base for per-tag loggers: when enabled, the constructor opens a FileLogger named by getTag() and
 * writes "init", then log() sends each message to that file and Logcat.
 */
package com.gartetro.keep.common.utils;

import android.content.Context;
import android.util.Log;

public abstract class BaseLogger {

  private final boolean loggingEnabled;
  protected final Context context;
  private FileLogger logger;

  protected BaseLogger(boolean loggingEnabled, Context context) {
    this.loggingEnabled = loggingEnabled;
    this.context = context;
    if (loggingEnabled) {
      logger = new FileLogger(getTag(), context);
      log("init");
    }
  }

  protected void log(String message) {
    if (loggingEnabled && logger != null) {
      logger.log(message);
      Log.d(getTag(), message);
    }
  }

  /**
   * Called from the base constructor, so it must not rely on subclass fields.
   */
  protected abstract String getTag();
}
