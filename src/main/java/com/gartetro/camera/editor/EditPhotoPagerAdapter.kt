/*
 * Supplies one editing page per photo path to a ViewPager, and each page gets its own
 * EditItemPresenter that starts loading the photo as soon as the page is built. The presenter is
 * stored on the page view, and a position-based string tag lets findItemPresenter find it again by
 * searching the pager.
 */
package com.gartetro.camera.editor

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.gartetro.camera.R
import com.gartetro.keep.common.utils.ViewUtils

private const val TAG = "edit_item_view"

class EditPhotoPagerAdapter(photoList: List<String>) : PagerAdapter() {

    private val photoPaths: List<String> = photoList

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view == item
    }

    override fun getCount(): Int {
        return photoPaths.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View?)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = ViewUtils.inflate(container, R.layout.listitem_photo_edit)

        val presenter = EditItemPresenter(view)
        // For position 3 the tag is edit_item_view_3.
        view.tag = "${TAG}_$position"
        view.setTag(R.id.tag_edit_item_presenter, presenter)

        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        presenter.bind(photoPaths[position])
        return view
    }


    /**
     * get the target view pager current item presenter for manipulation.
     */
    fun findItemPresenter(parent: ViewGroup, position: Int): EditItemPresenter? {
        val view = parent.findViewWithTag<View>("${TAG}_$position")

        // Null when the page at that position is not currently instantiated.
        return view?.getTag(R.id.tag_edit_item_presenter) as EditItemPresenter?
    }
}
