/*
 * Preview layout for one picture that acts as its own PresenterView. After inflation it binds the
 * scale icon and the preview image.
 */
package com.gartetro.camera.album.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.gartetro.camera.R
import com.gartetro.keep.commonui.framework.presenter.PresenterView

class PicturePreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), PresenterView {

    /**
     * Both fields are set in onFinishInflate and cannot be read before the layout is inflated from
     * XML.
     */
    lateinit var iconScale: ImageView
    lateinit var imgPreview: ImageView

    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    private fun initViews() {
        iconScale = findViewById(R.id.icon_scale)
        imgPreview = findViewById(R.id.image_preview)
    }

    override fun getView(): View {
        return this
    }
}
