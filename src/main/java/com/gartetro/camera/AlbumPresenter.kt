/*
 * Drives the album screen: a square preview panel above a four-column thumbnail grid, where
 * tapping a thumbnail shows it in the preview. A slide-up on the touch area hides the panel by
 * giving the grid a negative bottom margin and sliding it up. A slide-down, or dragging the grid
 * toward its top, slides it back. panelHidden guards both directions so repeated gestures don't
 * stack translations. The shared animator's end listener clears the margin only after a slide back
 * down. Everything is wired in init, so the root view must already contain photoList, previewPanel
 * and slideTouchArea.
 */
package com.gartetro.camera

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.gartetro.camera.album.adapter.PictureListAdapter
import com.gartetro.camera.album.presenter.PicturePreviewPresenter
import com.gartetro.camera.album.view.PictureListView
import com.gartetro.camera.album.view.PicturePreviewView
import com.gartetro.camera.data.media.MediaObject
import com.gartetro.camera.domain.OnMediaItemClickedListener
import com.gartetro.camera.domain.Picker
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.decoration.GridSpacingDecoration
import com.gartetro.keep.commonui.uilib.SlideTouchListener
import com.gartetro.keep.commonui.widget.recyclerview.SimpleTouchScrollCallback

class AlbumPresenter(private val rootView: View) {

    private val photoList: PictureListView = rootView.findViewById(R.id.photoList)

    private val previewPresenter: PicturePreviewPresenter

    /**
     * Fallback slide distance in pixels. It is also subtracted from the panel height, so that many
     * pixels of the preview stay visible while the panel is hidden.
     */
    private var defaultOffset = 200f
    private val screenWidth = ViewUtils.getScreenWidth(rootView.context)

    private lateinit var pictureListAdapter: PictureListAdapter
    /**
     * A single animator for the grid, so the listener set in setupListeners fires after both show
     * and hide animations.
     */
    private val panelAnimator: ViewPropertyAnimator = photoList.animate()

    init {
        val previewPanel: PicturePreviewView = rootView.findViewById(R.id.previewPanel)
        // Makes the preview square, as tall as the screen is wide.
        previewPanel.layoutParams.height = screenWidth
        // The preview presenter is created before the grid is set up because the grid's click
        // callback and setMediaList both call it.
        previewPresenter = PicturePreviewPresenter(previewPanel)
        setupPictureList()
        setupListeners()
    }

    fun setMediaList(mediaObjects: List<MediaObject>?) {
        // A null or empty list only swaps in the empty layout; the adapter's items, the picker and
        // the current preview are left untouched.
        val hasPhotos = !mediaObjects.isNullOrEmpty()
        photoList.layoutEmpty.visibility = if (hasPhotos) View.GONE else View.VISIBLE
        photoList.pictureList.visibility = if (hasPhotos) View.VISIBLE else View.GONE
        if (hasPhotos) {
            Picker.clearPositions()
            pictureListAdapter.setItems(mediaObjects, true)
            // hasPhotos has already ruled out null and empty, so the first item exists and becomes
            // the initial preview.
            previewPresenter.showMedia(mediaObjects!![0])
        }
    }

    fun savePreview() {
        previewPresenter.saveMatrix()
    }

    private fun setupPictureList() {
        val context = rootView.context
        val spaceSize = ViewUtils.dpToPx(context, 1f)
        // four columns separated by three gaps
        val itemSize = (screenWidth - spaceSize * 3) / 4
        photoList.pictureList.run {
            pictureListAdapter = PictureListAdapter(itemSize, object : OnMediaItemClickedListener<MediaObject> {
                override fun onMediaItemClicked(itemView: View, position: Int, mediaItem: MediaObject) {
                    previewPresenter.showMedia(mediaItem)
                }
            })
            // With no item animator, replacing the items redraws the grid at once instead of
            // animating the changes.
            itemAnimator = null
            layoutManager = GridLayoutManager(context, 4)
            setHasFixedSize(true)
            addItemDecoration(GridSpacingDecoration(spaceSize, spaceSize))
            // Dragging the grid toward its top brings the preview panel back, the same as a
            // slide-down on the touch area.
            setScrollCallback(object : SimpleTouchScrollCallback() {
                override fun onDragTowardTop() {
                    showPanel()
                }
            })
            adapter = pictureListAdapter
        }

    }

    /**
     * True from hidePanel until showPanel. It starts false because the panel is laid out visible.
     */
    private var panelHidden = false

    private fun setupListeners() {
        rootView.findViewById<View>(R.id.slideTouchArea).setOnTouchListener(object : SlideTouchListener(rootView.context) {
            override fun onSlideUp() {
                hidePanel()
            }

            override fun onSlideDown() {
                showPanel()
            }
        })

        panelAnimator.setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // This runs after both show and hide. Only when the panel is visible again is the
                // negative margin from hidePanel cleared, so the grid shrinks back only after it
                // has slid down.
                if (!panelHidden) {
                    (photoList.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
                    photoList.requestLayout()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
    }

    /**
     * Slide distance: the panel height minus defaultOffset, or defaultOffset itself when that is
     * not positive. A 1080-pixel panel gives 880; a 150-pixel panel gives −50, so 200 is used.
     */
    private fun computePanelOffset(): Float {
        val previewPanel: View = rootView.findViewById(R.id.previewPanel)
        return (previewPanel.height - defaultOffset).let { if (it > 0) it else defaultOffset }
    }

    private fun showPanel() {
        if (panelHidden) {
            panelAnimator
                .translationYBy(computePanelOffset())
                .setDuration(300)
                .start()
            panelHidden = false
        }
    }

    private fun hidePanel() {
        // The grid's bottom is extended by the offset before it slides up by the same amount, so
        // it stays tall enough to fill the space the panel leaves. The flag flips at once, before
        // the animation ends.
        if (!panelHidden) {
            (photoList.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = -computePanelOffset().toInt()
            photoList.requestLayout()
            panelAnimator
                .translationYBy(-computePanelOffset())
                .setDuration(300)
                .start()
            panelHidden = true
        }
    }
}
