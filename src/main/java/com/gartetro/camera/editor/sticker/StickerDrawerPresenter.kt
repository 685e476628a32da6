/*
 * Switches the sticker area between a library list and a drawer of sticker pages, and lets the
 * user drag the drawer between a collapsed and an expanded height. The touch holder resizes the
 * drawer live during a drag. On release, updateDrawerState snaps the drawer to a state, and
 * stepping below collapsed hides the drawer and shows the library list again. setStickerLibraries
 * must run before openDrawer for the requested page to be selected.
 */
package com.gartetro.camera.editor.sticker

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.camera.R
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.view.CommonViewPager
import com.gartetro.keep.commonui.widget.tab.PagerSlidingTabStrip
import com.gartetro.keep.commonui.widget.tab.container.ViewPagerTabContainer
import com.gartetro.keep.data.model.social.StickerLibrary

class StickerDrawerPresenter(view: View, private val onItemSelected: (String) -> Unit) {

    private val drawerView = view.findViewById<View>(R.id.stickerDrawer)
    private val libraryListView = view.findViewById<RecyclerView>(R.id.stickerLibraryList)

    /**
     * The same LayoutParams object is changed in place throughout, so each height change needs
     * requestLayout to take effect.
     */
    private val drawerLayoutParams = drawerView.layoutParams
    private val collapsedHeight: Int
    private val expandedHeight: Int
    // 0: library list shown, 1: drawer collapsed, 2: drawer expanded
    private var slideState: Int = 0

    private var dragStartHeight = 0

    private var stickerLibraries: List<StickerLibrary>? = null

    init {
        val context = view.context
        val resources = context.resources

        // For example, a screen 1920 px tall and 1080 px wide, with a 144 px title and a 48 px
        // touch strip, gives 1920 - 144 - 1080 + 48 = 744 px collapsed.
        collapsedHeight = ViewUtils.getScreenHeight(context) -
                resources.getDimensionPixelSize(R.dimen.camera_title_height) -
                ViewUtils.getScreenWidth(context) +
                resources.getDimensionPixelSize(R.dimen.sticker_drawer_top_touch_height)
        expandedHeight = collapsedHeight + ViewUtils.dpToPx(context, 168f)

        drawerView.findViewById<View>(R.id.touchHolder).setOnTouchListener(object : VerticalSlideOnTouchListener() {
            override fun onTouchMove(offset: Int) {
                drawerLayoutParams.height += offset
                if (drawerLayoutParams.height < collapsedHeight) {
                    drawerLayoutParams.height = collapsedHeight
                } else if (drawerLayoutParams.height > expandedHeight) {
                    drawerLayoutParams.height = expandedHeight
                }

                drawerView.requestLayout()
            }

            override fun onTouchUp() {
                // Passes the net drag since the last release, then records the snapped height as
                // the next starting point.
                updateDrawerState(drawerLayoutParams.height - dragStartHeight)
                dragStartHeight = drawerLayoutParams.height
            }
        })
    }

    fun setStickerLibraries(stickerLibraryList: List<StickerLibrary>) {
        stickerLibraries = stickerLibraryList
        drawerView.findViewById<CommonViewPager>(R.id.sticker_pager).apply {
            this.adapter = StickerDrawerPagerAdapter(drawerView.context, stickerLibraryList, onItemSelected)
        }

        drawerView.findViewById<PagerSlidingTabStrip>(R.id.stickerTabs).setTabPager(
                ViewPagerTabContainer(drawerView.findViewById(R.id.sticker_pager))
        )
    }

    fun openDrawer(position: Int) {
        libraryListView.visibility = View.GONE
        drawerView.visibility = View.VISIBLE

        stickerLibraries?.let {
            // A null library list or an out-of-range position leaves the pager on its current
            // page.
            if (position >= 0 && it.size > position) {
                (drawerView.findViewById<CommonViewPager>(R.id.sticker_pager)).currentItem = position
            }
        }

        drawerLayoutParams.height = collapsedHeight
        dragStartHeight = drawerLayoutParams.height
        slideState = 1
    }

    private fun showLibraryList() {
        drawerView.visibility = View.GONE
        libraryListView.visibility = View.VISIBLE
    }

    private fun updateDrawerState(offset: Int) {
        // A zero net offset counts as -1. From state 1, a drag that would shrink the drawer is
        // clamped at collapsedHeight, which leaves an offset of 0 and drops the state to 0, hiding
        // the drawer.
        slideState += if (offset > 0) {
            1
        } else {
            -1
        }

        when (slideState) {
            0 -> {
                showLibraryList()
                drawerLayoutParams.height = collapsedHeight
            }
            2 -> drawerLayoutParams.height = expandedHeight
            else -> drawerLayoutParams.height = collapsedHeight
        }

        drawerView.requestLayout()
    }

}
