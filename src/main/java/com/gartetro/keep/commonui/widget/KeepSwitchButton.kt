package com.gartetro.keep.commonui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * The app's on/off switch.
 */
class KeepSwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwitchCompat(context, attrs)
