package com.gartetro.keep.common.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.Rect
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.gartetro.component.CommonComponent

object ViewUtils {
    @JvmStatic
    fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    @JvmStatic
    fun createView(parent: ViewGroup, @LayoutRes layoutId: Int): View = inflate(parent, layoutId)

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context!!.resources.displayMetrics).toInt()

    @JvmStatic
    fun pxToDp(context: Context?, px: Float): Float = px / context!!.resources.displayMetrics.density

    @JvmStatic
    fun setWidthDp(view: View, dp: Int) {
        view.layoutParams.width = dpToPx(view.context, dp.toFloat())
    }

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0

    @JvmStatic
    fun getScreenWidthDp(context: Context?): Int = context?.resources?.configuration?.screenWidthDp ?: 0

    @JvmStatic
    fun getDimensionPixelSize2(context: Context, resId: Int): Int = context.resources.getDimensionPixelSize(resId)

    /** A layout inflated without a parent. */
    @JvmStatic
    fun inflate4(context: Context, @LayoutRes layoutId: Int): View = LayoutInflater.from(context).inflate(layoutId, null)

    /** True when the app runs on a TV (the application's UI mode says television). */
    @JvmStatic
    fun isTv(): Boolean {
        val uiMode = CommonComponent.applicationContext?.resources?.configuration?.uiMode ?: return false
        return uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION
    }

    /**
     * Adds the status bar's height to the view's top padding, for content drawn under the status bar.
     */
    @JvmStatic
    fun applyStatusBarPadding(context: Context?, view: View) {
        val resources = context?.resources ?: return
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /**
     * Sets a background resource without letting its padding replace the view's own.
     */
    @JvmStatic
    fun setBackgroundResourceKeepPadding(view: View, resId: Int) {
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        view.setBackgroundResource(resId)
        view.setPadding(left, top, right, bottom)
    }

    /**
     * The part of the view that its drawable covers after the image matrix, in view coordinates; the
     * whole view when it shows no drawable.
     */
    @JvmStatic
    fun getDisplayedImageRect(imageView: ImageView): Rect {
        val drawable = imageView.drawable ?: return Rect(0, 0, imageView.width, imageView.height)
        val values = FloatArray(9)
        imageView.imageMatrix.getValues(values)
        val left = imageView.paddingLeft + values[Matrix.MTRANS_X]
        val top = imageView.paddingTop + values[Matrix.MTRANS_Y]
        val width = drawable.intrinsicWidth * values[Matrix.MSCALE_X]
        val height = drawable.intrinsicHeight * values[Matrix.MSCALE_Y]
        return Rect(left.toInt(), top.toInt(), (left + width).toInt(), (top + height).toInt())
    }

    /**
     * True when the view is shown in no activity, or its activity is finishing or destroyed.
     */
    @JvmStatic
    fun isActivityDestroyed(view: View): Boolean {
        val activity = ActivityUtils.getActivity(view)
        return activity == null || activity.isFinishing || activity.isDestroyed
    }

    /**
     * Height of the system status bar, 0 when the system does not say.
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val res = context?.resources ?: return 0
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** Runs the task once, just before the view's next draw. */
    @JvmStatic
    fun runOnPreDraw(view: View, task: Runnable) {
        androidx.core.view.OneShotPreDrawListener.add(view, task)
    }
}
