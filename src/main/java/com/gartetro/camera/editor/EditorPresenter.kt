/*
 * Drives the editor's content area in one of two modes: a pager of photos built from a list of
 * paths, or a single bitmap shown in a view inflated from a stub while the pager is hidden.
 * Stickers and picked places go to whichever edit item is active, which is the bitmap item if one
 * was shown and otherwise the pager's current page. getEditPhotos renders each item it can find on
 * a background thread, saves each to a file and hands the paths back on the main thread while a
 * loading dialog is shown. showPhotos or showBitmap must run before edits or export, because
 * findEditItem and getEditPhotos cast the pager's adapter.
 */
package com.gartetro.camera.editor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.location.places.ui.PlacePicker
import com.gartetro.camera.R
import com.gartetro.camera.domain.ImageHelper
import com.gartetro.keep.common.extensions.runOnBackground
import com.gartetro.keep.common.extensions.runOnMainThread
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.utils.ActivityStyleUtils
import com.gartetro.keep.commonui.view.CustomNoSwipeViewPager

class EditorPresenter(private val view: View) {
    private val viewPager = view.findViewById<CustomNoSwipeViewPager>(R.id.photoPager)
    private val editStub = view.findViewById<ViewStub>(R.id.photoEditStub)
    private val screenWidth = ViewUtils.getScreenWidth(view.context)

    private var currentEditItem: EditItemPresenter? = null

    init {
        // Makes the pager as tall as the screen is wide; the inflated bitmap view gets the same
        // height in showBitmap.
        viewPager.layoutParams.height = screenWidth
    }

    fun showPhotos(photoList: List<String>) {
        // A limit equal to the photo count keeps every page alive, so export can reach a presenter
        // for pages other than the current one; with 5 photos the limit is 5.
        viewPager.offscreenPageLimit = photoList.size
        viewPager.adapter = EditPhotoPagerAdapter(photoList)
        showPageIndex(photoList.size)
    }

    private fun showPageIndex(count: Int) {
        val indicatorView = view.findViewById<TextView>(R.id.title)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // position is zero-based and the label is one-based, so position 2 of 5 photos
                // reads "3/5".
                indicatorView.text = "${position + 1}/$count"
            }
        })
        indicatorView.text = "1/$count"
    }

    fun showBitmap(bitmap: Bitmap) {
        viewPager.visibility = View.GONE
        // A ViewStub can be inflated only once, so a second showBitmap call on the same presenter
        // would fail here.
        currentEditItem = editStub.inflate().apply {
            layoutParams.height = screenWidth
        }.run {
            EditItemPresenter(this).apply {
                setBitmap(bitmap)
            }
        }
    }

    fun setPagingEnabled(enabled: Boolean) {
        viewPager.setPagingEnabled(enabled)
    }

    fun addSticker(stickerUri: String) {
        findEditItem()?.setStickerImage(stickerUri)
    }

    fun handlePlaceResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Any other result returns false, so the caller passes it on to the default handling.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && data != null) {
            val place = PlacePicker.getPlace(viewPager.context, data)
            if (place != null) {
                findEditItem()?.let {
                    it.addLocationSticker(place)
                    return true
                }
            }
        }
        return false
    }

    private fun findEditItem(): EditItemPresenter? {
        // Bitmap mode takes precedence; otherwise the adapter is cast, which throws if showPhotos
        // never set one.
        return currentEditItem ?: viewPager.adapter.let {
            it as EditPhotoPagerAdapter
            it.findItemPresenter(viewPager, viewPager.currentItem)
        }
    }

    fun getEditPhotos(onComplete: (ArrayList<String>) -> Unit) {
        val loadingDialog = ActivityStyleUtils.showLoadingDialog(viewPager.context as Activity, R.string.processing)
        // Items whose render or save returns null are skipped, so the list can be shorter than the
        // page count, or empty.
        runOnBackground {
            val imageList = ArrayList<String>()
            if (currentEditItem != null) {
                saveBitmap(currentEditItem!!)?.also {
                    imageList.add(it)
                }
            } else {
                val adapter = viewPager.adapter as EditPhotoPagerAdapter
                for (i in 0 until adapter.count) {
                    adapter.findItemPresenter(viewPager, i)?.apply {
                        saveBitmap(this)?.also {
                            imageList.add(it)
                        }
                    }
                }
            }
            runOnMainThread {
                // The callback runs before the dialog is dismissed.
                onComplete(imageList)
                loadingDialog?.also {
                    ActivityStyleUtils.dismissDialog(it)
                }
            }
        }
    }

    private fun saveBitmap(editItem: EditItemPresenter): String? {
        return editItem.renderResult()?.let {
            ImageHelper.saveBitmapToFile(it, viewPager.context)
        }
    }
}
