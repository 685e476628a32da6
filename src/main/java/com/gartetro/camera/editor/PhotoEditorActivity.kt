/*
 * Hosts the photo editor screen, launched either with a list of photo paths in the launch bundle
 * or with a bitmap handed over through a static field. onCreate closes at once when neither gives
 * content; otherwise it builds an EditorPresenter, connects the sticker picker to it and, on the
 * next button, returns the saved image paths under "image_list" with RESULT_OK. Activity results
 * go to the presenter first and reach the superclass only when it declines them.
 */
package com.gartetro.camera.editor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gartetro.camera.R
import com.gartetro.camera.editor.sticker.StickerPresenter
import com.gartetro.keep.commonui.base.BaseCompatActivity
import com.gartetro.keep.utils.ActivityLauncher

class PhotoEditorActivity : BaseCompatActivity() {
    private var editorPresenter: EditorPresenter? = null
    private var shownBitmap: Bitmap? = null

    companion object {
        /**
         * The bitmap is not put in the bundle, so this static field carries it and outlives the
         * activity until onDestroy clears it.
         */
        private var pendingBitmap: Bitmap? = null

        fun startWithPhotos(activity: Activity, photoList: java.util.ArrayList<String>, requestCode: Int) {
            ActivityLauncher.startActivityForResult(activity, PhotoEditorActivity::class.java, Bundle().apply {
                putStringArrayList("photo_list", photoList)
            }, requestCode)
        }

        fun startWithBitmap(activity: Activity, bitmap: Bitmap, requestCode: Int) {
            pendingBitmap = bitmap
            ActivityLauncher.startActivityForResult(activity, PhotoEditorActivity::class.java, Bundle(), requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val photoList = intent.getStringArrayListExtra("photo_list")
        // A photo list in the intent decides the check, so a present but empty list closes the
        // screen even when a bitmap is pending.
        val hasContent = if (photoList != null) photoList.isNotEmpty() else pendingBitmap != null
        if (!hasContent) {
            finish()
            return
        }

        setContentView(R.layout.activity_photo_editor)
        findViewById<ImageView>(R.id.backButton).setOnClickListener { finish() }
        editorPresenter = EditorPresenter(findViewById<RelativeLayout>(R.id.editorContentView)).apply {
            // A pending bitmap wins over a photo list. It is cleared once the editor finishes so
            // a later launch does not reuse it.
            pendingBitmap?.also {
                showBitmap(it)
                shownBitmap = it
            } ?: showPhotos(photoList)
        }
        StickerPresenter(findViewById<RelativeLayout>(R.id.editorContentView)) {
            editorPresenter?.addSticker(it)
        }.bind()
        findViewById<TextView>(R.id.nextButton).setOnClickListener {
            editorPresenter?.getEditPhotos { photos ->
                if (photos.isNotEmpty()) {
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putStringArrayListExtra("image_list", photos)
                    })
                    finish()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // != true also covers a null presenter, when onCreate finished early.
        if (editorPresenter?.handlePlaceResult(requestCode, resultCode, data) != true) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        // Kept on a configuration change so the recreated activity can show it again; the identity
        // check leaves alone a bitmap set by a newer launch.
        if (isFinishing && pendingBitmap === shownBitmap) {
            pendingBitmap = null
        }
        super.onDestroy()
    }

    fun setPagingEnabled(enabled: Boolean) {
        editorPresenter?.setPagingEnabled(enabled)
    }
}
