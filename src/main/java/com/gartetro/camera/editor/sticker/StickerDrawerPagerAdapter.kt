/*
 * Feeds a ViewPager one page per sticker library, and each page is a three-column grid of that
 * library's stickers. Page views are built in code and returned directly as the page key, so
 * isViewFromObject is an identity check and destroyItem removes that same view. A picked sticker's
 * string goes straight to onItemSelected, which is handed down to each page's StickerListAdapter.
 */
package com.gartetro.camera.editor.sticker

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.gartetro.camera.R
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.decoration.GridSpacingDecoration
import com.gartetro.keep.data.model.social.StickerLibrary

class StickerDrawerPagerAdapter(context: Context, private val stickerLibraryList: List<StickerLibrary>,
                                private val onItemSelected: (String) -> Unit) : PagerAdapter() {

    private val listMargin: Int
    private val itemSize: Int
    private val gridSpacing: Int
    private val verticalSpacing: Int

    init {
        val resources = context.resources
        listMargin = resources.getDimensionPixelSize(R.dimen.sticker_list_margin)
        itemSize = resources.getDimensionPixelSize(R.dimen.sticker_item_size)
        // Spreads the width left after both side margins and three items over the two gaps between
        // columns. For example, a 1080 px screen, 30 px margins and 300 px items give (1080 - 60 -
        // 900) / 2 = 60 px, and integer division drops any remainder.
        gridSpacing = (ViewUtils.getScreenWidth(context) - listMargin * 2 - itemSize * 3) / 2
        verticalSpacing = ViewUtils.dpToPx(context, 20f)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any = createPage(container, position)

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return stickerLibraryList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // A library with a null name gets an empty tab title.
        return stickerLibraryList[position].name ?: ""
    }

    private fun createPage(group: ViewGroup, position: Int): View {
        val context = group.context
        val recyclerView = RecyclerView(context)
        group.addView(recyclerView)

        // The layout params only exist after addView, so this must follow it.
        with(recyclerView.layoutParams) {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        recyclerView.setPadding(listMargin, 0, listMargin, 0)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(GridSpacingDecoration(gridSpacing, verticalSpacing, true))

        // A library with null photos leaves the grid without an adapter, so its page shows
        // nothing.
        stickerLibraryList[position].photos?.let { stickers ->
            recyclerView.adapter = StickerListAdapter(stickers, onItemSelected)
        }

        return recyclerView
    }

}
