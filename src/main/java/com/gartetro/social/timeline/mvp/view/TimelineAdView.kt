/*
 * A FrameLayout that serves as a timeline ItemView by returning itself as its view; it adds no
 * children or behaviour of its own.
 */
package com.gartetro.social.timeline.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView

class TimelineAdView : FrameLayout, ItemView {

    override val view: View get() = this

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    companion object
}
