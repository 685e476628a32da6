/*
 * Looks up strings, colors and drawables without a Context argument, using the activity held by
 * AppStateHolder when there is one and otherwise the application context, so themed lookups use
 * the activity's theme while it is present.
 */
package com.gartetro.keep.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.gartetro.component.CommonComponent;
import com.gartetro.keep.common.activitystate.AppStateHolder;

@Deprecated
public class ResourceHelper {

  public static String getString2(@StringRes int id) {
    return getContext().getString(id);
  }

  public static String getString(@StringRes int id) {
    return getString2(id);
  }

  public static String getFormattedString(@StringRes int id, Object... args) {
    Context context = getContext();
    return context.getString(id, args);
  }

  public static int getColor(@ColorRes int id) {
    return ContextCompat.getColor(getContext(), id);
  }

  public static Drawable getDrawable(@DrawableRes int id) {
    return ContextCompat.getDrawable(getContext(), id);
  }

  /**
   * Setting bounds to the drawable's minimum size is needed by callers such as
   * TextView.setCompoundDrawables, which draw with the bounds exactly as given.
   */
  public static Drawable getDrawableWithBounds(@DrawableRes int id) {
    Drawable drawable = ContextCompat.getDrawable(getContext(), id);
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    return drawable;
  }

  private static Context getContext() {
    Context current = AppStateHolder.getActivity();
    return current != null ? current : CommonComponent.Companion.getApplicationContext();
  }
}
