/*
 * newInstance inflates sticker_location_layout through ViewUtils with the given parent and casts
 * the result, so that layout's root must be this class. setLocation then fills its two text views,
 * and getView hands the presenter layer this same view.
 */
package com.gartetro.camera.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.gartetro.camera.R
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView

/**
 * The location sticker: the place's name over its coordinates.
 */
class StickerLocationLayoutView : RelativeLayout, PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    fun setLocation(name: String, coordinates: String) {
        // Views are looked up by id on every call.
        findViewById<TextView>(R.id.location_name).text = name
        findViewById<TextView>(R.id.location_coordinates).text = coordinates
    }

    companion object {
        fun newInstance(parent: ViewGroup): StickerLocationLayoutView {
            return ViewUtils.inflate(parent, R.layout.sticker_location_layout) as StickerLocationLayoutView
        }
    }
}
