/*
 * Supplies the five pages of the sign-up guide pager: page 0 is an intro layout with a single
 * text, and pages 1 to 4 share a feature layout with a title and an image. Both resource arrays
 * are picked once in init from the app variant and are indexed directly by page position.
 * instantiateItem inflates the page, adds it to the container and returns the view itself as the
 * page key. isViewFromObject matches that key against the view, and destroyItem removes it.
 */
package com.gartetro.keep.intl.account.login.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.intl.account.R

class GuidePagerAdapter : PagerAdapter() {

    /**
     * String resource per page position; index 0 is the intro text and 1 to 4 are feature titles.
     */
    private val textIds: IntArray
    /**
     * Drawable per page position; index 0 holds 0 and is never read, because position 0 takes the
     * intro path, which sets no image.
     */
    private val imageIds: IntArray

    init {
        textIds = if (AppVariant.isYogaApp) {
            intArrayOf(R.string.yoga_register_guide_home, R.string.yoga_register_guide_plan, R.string.register_guide_video, R.string.yoga_register_guide_workout, R.string.register_guide_friends)
        } else {
             intArrayOf(R.string.guide_app, R.string.register_guide_plan, R.string.register_guide_video, R.string.register_guide_workout, R.string.register_guide_friends)
        }

        imageIds = if (AppVariant.isYogaApp) {
            intArrayOf(0, R.drawable.img_register_guide_plan, R.drawable.img_register_guide_video, R.drawable.img_register_guide_workouts, R.drawable.img_register_guide_friends)
        } else {
            intArrayOf(0, R.drawable.img_register_guide_plan_dark, R.drawable.img_register_guide_video_dark, R.drawable.img_register_guide_workouts_dark, R.drawable.img_register_guide_friends_dark)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Only position 0 gets the intro layout; every other position is treated as a feature
        // page.
        return if (position == 0) createIntroPage(container) else createFeaturePage(container, position)
    }

    private fun createIntroPage(container: ViewGroup): View {
        val introView = LayoutInflater.from(container.context).inflate(R.layout.layout_guide_main,
                container, false)
        val item2 = introView.findViewById<View>(R.id.appText) as TextView
        item2.setText(textIds[0])
        // The view is inflated with attachToRoot false, so it must be added here for the pager to
        // show it.
        container.addView(introView)
        return introView
    }

    private fun createFeaturePage(container: ViewGroup, position: Int): View {
        val view = LayoutInflater.from(container.context).inflate(R.layout.layout_guide_features,
                container, false)
        val title = view.findViewById<View>(R.id.title) as TextView
        val imageView = view.findViewById<View>(R.id.imageView) as ImageView

        title.setText(textIds[position])
        // Positions 1 to 4 index both arrays, so getCount must not exceed their length of 5.
        imageView.setImageResource(imageIds[position])
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    override fun getCount(): Int {
        // Fixed at 5 to match both arrays and the wrap-around modulo in TrainerLoginActivity's
        // slide handler.
        return 5
    }
}
