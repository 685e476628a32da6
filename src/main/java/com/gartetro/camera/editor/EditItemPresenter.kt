/*
 * Drives one photo-editing page: it loads the photo, crops it with the matrix stored in the
 * picker's photo info, shows it scaled to the screen width, and hosts stickers on a layer sized to
 * match. Only one movable sticker view exists at a time, and each new sticker replaces it.
 * Location and weather stickers are first laid out as ordinary views, then captured into that
 * movable view as a bitmap. renderResult needs setBitmap to have run, since it scales the captured
 * layer back up by the inverse display scale and overlays it on the source bitmap.
 */
package com.gartetro.camera.editor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.gms.location.places.Place
import com.gartetro.camera.R
import com.gartetro.camera.domain.Picker
import com.gartetro.camera.editor.location.LocationApi
import com.gartetro.camera.editor.location.toCoordinateString
import com.gartetro.camera.widget.StickerLocationLayoutView
import com.gartetro.camera.widget.StickerWeatherLayoutView
import com.gartetro.camera.widget.touchview.OnTouchedCallback
import com.gartetro.camera.widget.touchview.TouchImageView
import com.gartetro.keep.common.utils.ImageCompressUtil
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.image.listener.SimpleImageListener
import com.gartetro.keep.commonui.image.loader.ImageLoader
import com.gartetro.keep.commonui.image.options.presets.UnsetOptions
import com.gartetro.keep.commonui.image.type.DataSource
import com.gartetro.keep.commonui.utils.ImageUtils
import java.io.File

class EditItemPresenter(view: View) {

    /**
     * Ratio of displayed size to bitmap size along the bitmap's longer side; set by resizeToBitmap
     * and inverted in renderResult.
     */
    private var scale = 1F
    // size of sticker layer
    private val screenWidth = ViewUtils.getScreenWidth(view.context)

    private val imageView: ImageView = view.findViewById(R.id.picture)
    private val stickerLayer: RelativeLayout = view.findViewById(R.id.stickerLayer)

    private var touchImageView: TouchImageView? = null
    private var sourceBitmap: Bitmap? = null

    private val stickerSize = view.context.resources.getDimensionPixelSize(R.dimen.sticker_view_size)

    init {
        // toggle the sticker's selection when clicking on the empty area.
        stickerLayer.setOnClickListener { touchImageView?.toggleSelected() }
    }


    fun bind(path: String) {
        imageView.scaleType = ImageView.ScaleType.MATRIX

        ImageLoader.getInstance()
                .loadInto(File(path), imageView, UnsetOptions(), object : SimpleImageListener<Drawable>() {
                    override fun onResourceReady(model: Any?, resource: Drawable?, target: View?, dataSource: DataSource?) {
                        // setBitmap is only reached when the photo info has a matrix; otherwise
                        // nothing more is done here.
                        if (resource is BitmapDrawable && target != null) {
                            val info = Picker.getPhotoInfo(path)
                            val matrix: Matrix? = info?.matrix

                            // if we get the cropped matrix, we should post on the view thread.
                            matrix?.let {
                                val bitmap = ImageCompressUtil.cropBitmap(path, resource.bitmap, it, screenWidth)
                                imageView.post { setBitmap(bitmap) }
                            }
                        }
                    }
                })
    }

    /**
     * resize sticker layer to fit the bitmap size
     */
    private fun resizeToBitmap(bitmap: Bitmap) {

        fun isSquare(width: Int, height: Int): Boolean {
            return width == height
        }

        val availableWidth = screenWidth
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height

        val lp = imageView.layoutParams

        // Example: screen width 1080 and a 2160x1440 bitmap give scale 0.5, so the picture and the
        // sticker layer become 1080x720.
        val baseWidthOrHeight = if (bitmapWidth > bitmapHeight) bitmapWidth else bitmapHeight
        scale = availableWidth.toFloat() / baseWidthOrHeight.toFloat()

        // Square bitmaps still update scale but keep the existing layout sizes.
        if (!isSquare(bitmapWidth, bitmapHeight)) {
            // adjust width if not equals height.
            lp.width = (bitmapWidth * scale).toInt()
            lp.height = (bitmapHeight * scale).toInt()
            // also resize stickerLayer.
            stickerLayer.layoutParams.width = lp.width
            stickerLayer.layoutParams.height = lp.height
        }
    }

    /**
     * thumbnail of images.
     */
    fun setBitmap(bitmap: Bitmap) {
        sourceBitmap = bitmap
        resizeToBitmap(bitmap)
        // FIT_XY stretches the bitmap to the size just computed, replacing the MATRIX type set in
        // bind.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.setImageBitmap(bitmap)
    }

    /**
     * set static sticker.
     */
    fun setStickerImage(uri: String) {
        // handle custom sticker
        if (addCustomSticker(uri)) return

        // Any earlier movable sticker is removed first, so the new image replaces it.
        createTouchImageView()

        touchImageView?.let {
            // Layout params exist here because createTouchImageView already added the view to the
            // layer.
            it.layoutParams.width = stickerSize
            it.layoutParams.height = stickerSize
            ImageLoader.getInstance().load(uri, it)
        }
    }

    /**
     * add location sticker.
     */
    fun addLocationSticker(place: Place) {
        val locationView = StickerLocationLayoutView.newInstance(stickerLayer)
        locationView.setLocation(place.name.toString(), place.toCoordinateString())
        addStickerView(locationView)
    }

    private fun createTouchImageView() {
        touchImageView?.let { stickerLayer.removeView(it) }

        touchImageView = TouchImageView(stickerLayer.context)
        touchImageView?.run {
            stickerLayer.addView(this)
            (layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT)

            setOnTouchedCallback(object : OnTouchedCallback {
                override fun onSingleTap(view: View) {
                    touchImageView?.toggleSelected()
                }

                override fun onTouchMove(view: View, event: MotionEvent) {

                }

                override fun onTouchDown(view: View, event: MotionEvent) {

                }

                override fun onTouchUp(view: View, event: MotionEvent) {

                }

                // Clearing the reference keeps later clicks and renderResult from acting on the
                // removed view.
                override fun onDelete(view: View) {
                    stickerLayer.removeView(touchImageView)
                    touchImageView?.setSelectedState(false)
                    touchImageView = null
                }
            })
        }
    }

    /**
     * handle dynamic sticker here.
     */
    private fun addCustomSticker(sticker: String): Boolean {
        // The layer's context must be an Activity, or this cast throws.
        val activity = stickerLayer.context as Activity
        // Stickers are recognised by substrings of the uri; the location case only starts place
        // picking and adds no sticker itself.
        if (sticker.contains("custom1_location")) {
            LocationApi.pickPlace(activity)
            return true
        } else if (sticker.contains("custom2_weather")) {
            // A null weather result adds no sticker; a missing name or main weather shows as --.
            LocationApi.getWeatherInfo(activity) {
                if (it != null) {
                    val weatherView = StickerWeatherLayoutView.inflate(stickerLayer)
                    weatherView.setWeather(it.temperature, it.name ?: "--", it.mainWeather ?: "--")
                    addStickerView(weatherView)
                }
            }
            return true
        }
        return false
    }

    private fun addStickerView(view: View) {
        stickerLayer.addView(view)
        (view.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT)
        // Posting waits for the added view to be laid out so captureView has a size. Its bitmap
        // then moves into a new movable sticker, and the laid-out view is removed.
        stickerLayer.post {
            createTouchImageView()
            touchImageView?.setImageBitmap(ImageUtils.captureView(view))
            stickerLayer.removeView(view)
        }
    }

    fun renderResult(): Bitmap? {
        val sourceBitmap = sourceBitmap ?: return null
        // sticker was drew on the small bitmap,should resize to the big one.
        val matrix = Matrix()
        // Example: scale 0.5 gives factor 2, so a 1080x720 captured layer becomes 2160x1440 to
        // match the source bitmap.
        val scale = 1 / scale
        matrix.postScale(scale, scale)

        // unselect last selected sticker
        touchImageView?.setSelectedState(false)
        val layerBitmap = ImageUtils.captureView(stickerLayer)
        val scaleLayerBitmap = Bitmap.createBitmap(layerBitmap, 0, 0, layerBitmap.width,
                layerBitmap.height, matrix, true)

        // createBitmap may hand back the same bitmap. Only a distinct copy lets the unscaled
        // capture be freed before the overlay; in the other case it is freed after.
        if (scaleLayerBitmap != layerBitmap) {
            layerBitmap.recycle()
        }

        val result = ImageUtils.overlay(sourceBitmap, scaleLayerBitmap)
        layerBitmap.recycle()
        return result
    }
}
