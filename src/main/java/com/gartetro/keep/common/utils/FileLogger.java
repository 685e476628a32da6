/*
 * Appends timestamped lines to a new text file per instance, kept in the app's external cache
 * directory or, when that is null, the root of external storage. Each line is flushed at once, and
 * the writer is closed on finalization.
 */
package com.gartetro.keep.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

public class FileLogger {

  private FileWriter writer;

  public FileLogger(String tag, Context context) {
    String storagePath = context.getExternalCacheDir() == null
        ? Environment.getExternalStorageDirectory().getPath() : context.getExternalCacheDir().getPath();
    // The creation time in milliseconds in the name gives each logger instance its own file.
    String fileName = String.format(
        Locale.CHINA,
        "%s/%s_%d.txt",
        storagePath,
        tag,
        System.currentTimeMillis()
    );
    File file = new File(fileName);
    try {
      if (!file.exists()) {
        boolean created = file.createNewFile();
        if (!created) {
          return;
        }
      }
      // Opened in append mode; if creation fails, writer stays null.
      writer = new FileWriter(file, true);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void log(String message) {
    message = FormatUtils.currentLogTime() + " " + message;
    write(message);
  }

  @Override protected void finalize() throws Throwable {
    super.finalize();
    if (writer != null) {
      close();
    }
  }

  /**
   * Flushing every line keeps the file current even if close never runs; exceptions are printed
   * and swallowed, so logging never throws.
   */
  private void write(String message) {
    try {
      writer.append(message);
      writer.append("\n");
      writer.flush();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void close() {
    try {
      writer.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
