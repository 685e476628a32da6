/*
 * Shows an entry's images in a swipeable pager with one dot indicator per image. The adapter is
 * created once per presenter; each bind sizes the pager from the first image, adds the dots, loads
 * the images and registers a listener that moves the enabled dot. reset removes the dots and the
 * listener and returns to page 0, so bind and reset must alternate or dots and listeners pile up.
 * Tapping an image opens the gallery at the current page.
 */
package com.gartetro.social.timeline.mvp.presenter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.utils.AppUtils
import com.gartetro.social.R
import com.gartetro.social.timeline.adapter.ImagePagerAdapter
import com.gartetro.social.timeline.gallery.GalleryActivity
import com.gartetro.social.timeline.gallery.IMultiImageClickListener
import com.gartetro.social.timeline.mvp.model.ImageViewPagerModel
import com.gartetro.social.timeline.mvp.view.TimelineImageViewPager

class ImageViewPagerPresenter(private val imageViewPager: TimelineImageViewPager) :
        ItemPresenter<ImageViewPagerModel, TimelineImageViewPager>(imageViewPager), IMultiImageClickListener {
    private val screenWidth: Int = ViewUtils.getScreenWidth(itemView.context)
    private val adapter: ImagePagerAdapter = ImagePagerAdapter()
    /**
     * Index of the dot that is enabled now; the page listener disables it before moving on.
     */
    private var currentPosition: Int = 0
    private val pageListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            val indicatorLayout = imageViewPager.indicatorLayout
            // Moves the enabled dot, e.g. going from page 0 to page 2 enables dot 2, disables dot
            // 0 and sets currentPosition to 2.
            val currentIndicator = indicatorLayout.getChildAt(position)
            currentIndicator.isEnabled = true
            val oldIndicator = indicatorLayout.getChildAt(currentPosition)
            oldIndicator.isEnabled = false
            currentPosition = position
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    init {
        adapter.setClickListener(this)
        imageViewPager.viewPager.adapter = adapter
    }

    private val context: Context
        get() = itemView.context

    override fun bind(model: ImageViewPagerModel, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)
        updateLayoutSize(model)
        addIndicators()
        adapter.setItems(model.toSingleImageModels())

        // Added on every bind; reset removes it so the listener is not registered twice.
        imageViewPager.viewPager.addOnPageChangeListener(pageListener)
    }

    private fun updateLayoutSize(model: ImageViewPagerModel) {
        // Width is the screen width minus the pager's side margins, e.g. 1080 px with 16 px each
        // side gives 1048.
        var width = screenWidth
        val viewPager = imageViewPager.viewPager
        val lp = viewPager.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            width -= lp.leftMargin + lp.rightMargin
        }
        // Needs at least one image path; null or empty paths throw here.
        val sizeArray = AppUtils.parseImageSize(model.imagePaths!![0])
        var height = width
        // Keep the first image's aspect ratio when its size is known
        if (sizeArray[0] > 0 && sizeArray[1] > 0) {
            // For example width 1000 and a 1600x900 image give 562 (562.5 truncated); an unknown
            // size keeps a square.
            height = (width.toFloat() / sizeArray[0] * sizeArray[1]).toInt()
        }
        lp.width = width
        lp.height = height
    }

    private fun addIndicators() {
        // Uses the same image list the adapter receives, so there is one dot per page.
        val imageList = model?.toSingleImageModels()
        val count = imageList?.size ?: 0
        if (count <= 0) {
            return
        }

        for (i in 0 until count) {
            val view = View(context)
            view.setBackgroundResource(R.drawable.selector_social_view_pager_indicator_bg)
            // Dots are 7 dp squares; every dot after the first gets a 6 dp left margin, and only
            // the first starts enabled.
            val lp = LinearLayout.LayoutParams(ViewUtils.dpToPx(context, 7f),
                    ViewUtils.dpToPx(context, 7f))
            if (i == 0) {
                view.isEnabled = true
            } else {
                view.isEnabled = false
                lp.leftMargin = ViewUtils.dpToPx(context, 6f)
            }
            imageViewPager.indicatorLayout.addView(view, lp)
        }
    }

    /**
     * Clears this binding's dots and listener so the next bind starts fresh with dot 0 enabled.
     */
    override fun reset() {
        super.reset()
        imageViewPager.indicatorLayout.removeAllViews()
        imageViewPager.viewPager.removeOnPageChangeListener(pageListener)
        currentPosition = 0
    }

    override fun onImageClick() {
        model?.imagePaths?.takeIf { it.isNotEmpty() }?.let {
            // Passes a copy of the path list and the pager's current page as the gallery's start
            // position.
            GalleryActivity.launch(itemView.context, ArrayList(it), imageViewPager.viewPager.currentItem,
                    "", true)
        }
    }
}
