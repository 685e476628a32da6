/*
 * A plain TextView that serves as a timeline ItemView by returning itself as its view, with no
 * extra text handling.
 */
package com.gartetro.social.timeline.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView

class TimelineArticleTitleView : TextView, ItemView {

    override val view: View get() = this

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    companion object
}
