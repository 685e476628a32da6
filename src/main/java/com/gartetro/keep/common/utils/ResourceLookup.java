/*
 * Looks up resource ids by name and resolves theme attributes. The application Resources and
 * package name are fetched once from the application context and kept in static fields for later
 * calls.
 */
package com.gartetro.keep.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.annotation.AnyRes;
import androidx.annotation.Nullable;

import com.gartetro.component.CommonComponent;

public class ResourceLookup {

  private static Resources cachedResources = null;
  private static String packageName = null;

  /**
   * Returns 0 when no string of that name exists in the package, as Resources.getIdentifier does.
   */
  public static final int getStringId(String str) {
    return getIdentifier2(str, "string");
  }

  public static Resources getResources() {
    if (cachedResources == null) {
      Context ctx = CommonComponent.Companion.getApplicationContext();
      // Nothing is cached while the application context is null, so a later call retries.
      if (ctx == null) return null;
      cachedResources = ctx.getResources();
    }
    return cachedResources;
  }

  /**
   * Null only when the context has no theme; a failed resolution still returns the TypedValue, so
   * getResourceIdAttr falls back to defResId only in that no-theme case.
   */
  @Nullable
  public static TypedValue resolveAttribute(Context context, @AnyRes int resId) {
    Resources.Theme theme = context.getTheme();
    if (theme == null) {
      return null;
    }
    TypedValue result = new TypedValue();
    try {
      theme.resolveAttribute(resId, result, true);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return result;
  }

  @AnyRes
  public static int getResourceIdAttr(Context context, @AnyRes int resAttr, @AnyRes int defResId) {
    TypedValue value = ResourceLookup.resolveAttribute(context, resAttr);
    return value != null ? value.resourceId : defResId;
  }

  private static String getPackageName() {
    if (packageName == null) {
      Context ctx = CommonComponent.Companion.getApplicationContext();
      // The empty fallback is cached too, so a lookup made before the context exists keeps using
      // the empty package name.
      packageName = ctx != null ? ctx.getPackageName() : "";
    }
    return packageName;
  }

  private static int getIdentifier2(String name, String type) {
    return cachedResources != null ? cachedResources.getIdentifier(
        name,
        type,
        getPackageName()
    ) : getResources().getIdentifier(name, type, getPackageName());
  }
}
