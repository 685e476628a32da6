/*
 * Builds circular avatar image views for a RelativeLayout row: each one is 38dp square, has a 1dp
 * border and is centered vertically. Each avatar is shifted left by 28dp per step. Because the
 * step is smaller than the avatar, neighbours overlap by 10dp. The two public methods differ only
 * in border color: one uses white, and the other uses a color picked from the current app variant.
 */
package com.gartetro.keep.utils

import android.content.Context
import android.widget.RelativeLayout
import com.gartetro.component.FeatureBaseComponent
import com.gartetro.keep.common.utils.App
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.uilib.CircularImageView
import com.gartetro.keep.featurebase.R

object AvatarFactory {
    private val smallIconSize = ViewUtils.dpToPx(FeatureBaseComponent.applicationContext, 21.0f)
    private val largeIconSize = ViewUtils.dpToPx(FeatureBaseComponent.applicationContext, 36.0f)
    private val mediumIconSize = ViewUtils.dpToPx(FeatureBaseComponent.applicationContext, 33.0f)
    private val avatarSize = ViewUtils.dpToPx(FeatureBaseComponent.applicationContext, 38.0f)
    private val avatarMarginStep = ViewUtils.dpToPx(FeatureBaseComponent.applicationContext, 28.0f)

    /**
     * step is the avatar's position in the row, so step 0 sits at the left edge and step 2 gets a
     * left margin of 56dp, converted to pixels.
     */
    fun createAvatar(step: Int, context: Context): CircularImageView {
        val imageView = CircularImageView(context)
        imageView.layoutParams = RelativeLayout.LayoutParams(avatarSize, avatarSize).also {
            imageView.setBorderColor(ResourceHelper.getColor(R.color.white))
            imageView.setBorderWidth(ViewUtils.dpToPx(FeatureBaseComponent.applicationContext, 1.0f))
            it.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            it.leftMargin = avatarMarginStep * step
        }
        return imageView
    }

    /**
     * Same layout as createAvatar, but the border color follows AppVariant.current through
     * getThemeColor.
     */
    fun createThemedAvatar(step: Int, context: Context): CircularImageView {
        val imageView = CircularImageView(context)
        imageView.layoutParams = RelativeLayout.LayoutParams(avatarSize, avatarSize).also {
            imageView.setBorderColor(ResourceHelper.getColor(getThemeColor()))
            imageView.setBorderWidth(ViewUtils.dpToPx(FeatureBaseComponent.applicationContext, 1.0f))
            it.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            it.leftMargin = avatarMarginStep * step
        }
        return imageView
    }

    /**
     * The when is used as an expression with no else branch, so it must cover every App value; a
     * new App value won't compile until a branch is added here.
     */
    private fun getThemeColor(): Int {
        return when (AppVariant.current) {
            App.women -> R.color.women_pink
            App.training -> R.color.light_green
            App.yoga -> R.color.yoga_green
        }
    }
}
