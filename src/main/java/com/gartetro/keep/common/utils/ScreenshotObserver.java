/*
 * Watches the media store for newly added images and tells one listener, on the main thread, when
 * an image looks like a recent screenshot. start stores the listener and registers a
 * ContentObserver only if external storage may be read; stopObserving clears the listener and
 * unregisters. All state is static, so there is at most one observer and listener per process, and
 * the Context captured when the observer is created is reused for later checks until
 * stopObserving.
 */
package com.gartetro.keep.common.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.gartetro.keep.common.R;
import com.gartetro.keep.data.db.CursorUtils;

public class ScreenshotObserver {

  private static final String imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
  private static final String[] projection = {
      MediaStore.Images.ImageColumns.DISPLAY_NAME,
      MediaStore.Images.ImageColumns.DATA,
      MediaStore.Images.ImageColumns.DATE_ADDED,
  };
  private static ScreenshotListener listener;
  private static ScreenshotObserver.MediaContentObserver observer;
  private static ContentResolver contentResolver;
  private static String lastScreenshotPath;

  public interface ScreenshotListener {
    void onScreenshot(String screenshotPath);
  }

  /**
   * The listener is replaced even when the permission is missing and nothing gets registered.
   */
  public static void start(Context context, ScreenshotListener listener) {
    ScreenshotObserver.listener = listener;
    int storagePerm = context.getPackageManager().checkPermission(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        context.getPackageName()
    );
    if (storagePerm == PackageManager.PERMISSION_GRANTED) {
      registerObserver(context);
    }
  }

  public static void stopObserving() {
    listener = null;
    if (contentResolver != null && observer != null) {
      contentResolver.unregisterContentObserver(observer);
    }
    contentResolver = null;
    observer = null;
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private static void registerObserver(Context context) {
    if (contentResolver == null) {
      contentResolver = context.getContentResolver();
    }
    if (observer == null) {
      // With a null Handler, onChange runs on the thread that delivers the change rather than on
      // the main thread, hence the post to main below.
      observer = new MediaContentObserver(null) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
          if (uri.toString().matches(imagesUri) || uri.toString().startsWith(imagesUri)) {
            Cursor cursor = null;
            try {
              // Sorting by DATE_ADDED descending puts the newest image first, and only that row is
              // read.
              cursor = contentResolver.query(
                  uri,
                  projection,
                  null,
                  null,
                  MediaStore.Images.ImageColumns.DATE_ADDED + " DESC"
              );
              if (cursor != null && cursor.moveToFirst()) {
                String screenShotPath = getScreenshotPath(context, cursor);
                // Comparing with lastScreenshotPath reports the same path at most once in a row.
                if (screenShotPath != null && !TextUtils.equals(screenShotPath, lastScreenshotPath)) {
                  lastScreenshotPath = screenShotPath;
                  // notifyListener reads the listener when the task runs, so stopping before then
                  // suppresses the callback.
                  MainThreadUtils.postToMain(() -> MediaContentObserver.notifyListener(screenShotPath));
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            } finally {
              CursorUtils.close(cursor);
            }
          }
          super.onChange(selfChange);
        }
      };
    }
    // Registering for descendants makes per-image Uris under the images collection reach onChange.
    contentResolver.registerContentObserver(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        true,
        observer
    );
  }

  private static String getScreenshotPath(Context context, Cursor cursor) {
    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
    long dateAdded =
        cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
    long currentTime = System.currentTimeMillis();
    // DATE_ADDED is in seconds, so the current time is divided by 1000 before comparing.
    return isScreenshot(context, path) && isRecent(currentTime / 1000, dateAdded) ? path : null;
  }

  private static boolean isScreenshot(Context context, String path) {
    Resources resources = context.getResources();
    // Only the first resource string is matched against a lowercased path; the other two are
    // compared with the path as written.
    return path.toLowerCase().contains(resources.getString(R.string.screenshot))
        || path.contains(resources.getString(R.string.screenshot_screen))
        || path.contains(resources.getString(R.string.screenshot_picture));
  }

  /**
   * Accepts images added within 10 seconds either side of now: 1000 and 1008 pass, 1000 and 1011
   * do not.
   */
  private static boolean isRecent(long currentTimeInSecond, long dataAddedTime) {
    return Math.abs(currentTimeInSecond - dataAddedTime) <= 10;
  }

  private static class MediaContentObserver extends ContentObserver {

    public MediaContentObserver(Handler handler) {
      super(handler);
    }

    /**
     * The path is the one found when the change was seen, not a later one.
     */
    private static void notifyListener(String path) {
      if (listener != null) {
        listener.onScreenshot(path);
      }
    }
  }
}
