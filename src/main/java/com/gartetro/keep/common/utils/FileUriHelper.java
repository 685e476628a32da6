/*
 * Builds a shareable Uri for a file: from API 24 on through FileProvider, whose authority is the
 * package name plus ".provider" and must match a provider declared with that authority; earlier
 * versions get a plain file Uri.
 */
package com.gartetro.keep.common.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriHelper {

  public static Uri getFileUri(Context context, @NonNull File file) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return getProviderUri(context, file);
    } else {
      return Uri.fromFile(file);
    }
  }

  private static Uri getProviderUri(Context context, @NonNull File file) {
    return FileProvider.getUriForFile(context, getAuthority(context), file);
  }

  public static String getAuthority(Context context) {
    return context.getPackageName() + ".provider";
  }
}
