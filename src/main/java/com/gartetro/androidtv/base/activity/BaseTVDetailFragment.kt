/*
 * Base Leanback details screen: onCreate builds a rows adapter whose class-based presenter
 * selector draws DetailsOverviewRow items with a full-width overview presenter and ListRow items
 * with ListRowPresenter, then subclasses fill it through setupRows and supply action handling
 * through createActionListener. The background path starts at setBackgroundUrl, which stores the
 * url, attaches a BackgroundManager to the window with the default drawable, measures the screen
 * and loads the image with Glide. onStop releases the manager and onStart loads the stored url
 * again. Until setBackgroundUrl runs, the manager is null and loaded images are not shown.
 */
package com.gartetro.androidtv.base.activity

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnActionClickedListener

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gartetro.androidtv.base.R
import com.gartetro.androidtv.base.presenter.DetailDescPresenter
import com.gartetro.androidtv.base.presenter.DetailOverviewLogoPresenter

abstract class BaseTVDetailFragment : DetailsSupportFragment() {
    /**
     * The adapter which holds a card list under UI context
     */
    protected var rowsAdapter: ArrayObjectAdapter? = null
        /**
         * Only setupDetailRow assigns it; subclasses read it to add their rows.
         */
        private set

    /**
     * Initialize row data.
     */
    abstract fun setupRows()

    /**
     * Create ListAction click listener, determine the behavior when a list action item is clicked
     */
    abstract fun createActionListener(): OnActionClickedListener


    /**
     * Filled by setupBackground; its pixel size becomes the Glide target size.
     */
    private var metrics: DisplayMetrics? = null
    private var backgroundManager: BackgroundManager? = null
    private var defaultBackground: Drawable? = null
    private var backgroundUrl: String? = null

    /**
     * setupDetailRow runs first, so rowsAdapter is ready when setupRows adds its rows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDetailRow()
        setupRows()
    }

    private fun setupDetailRow() {
        val presenter = FullWidthDetailsOverviewRowPresenter(DetailDescPresenter(), DetailOverviewLogoPresenter())
        presenter.setBackgroundColor(ContextCompat.getColor(context!!, R.color.default_background))
        // 0 is the presenter's STATE_HALF, so the overview starts half-expanded.
        presenter.setInitialState(0)
        // The shared element animation only plays for an entering view whose transition name is
        // "workout_detail".
        presenter.setListener(FullWidthDetailsOverviewSharedElementHelper().apply { setSharedElementEnterTransition(context as Activity?, "workout_detail") })
        presenter.setParticipatingEntranceTransition(false)
        // Leanback holds the entrance transition back until startEntranceTransition is called.
        prepareEntranceTransition()
        presenter.onActionClickedListener = createActionListener()
        val selector = ClassPresenterSelector()
        selector.addClassPresenter(DetailsOverviewRow::class.java, presenter)
        selector.addClassPresenter(ListRow::class.java, ListRowPresenter())
        rowsAdapter = ArrayObjectAdapter(selector)

        adapter = rowsAdapter
    }

    private fun setupBackground() {
        backgroundManager = BackgroundManager.getInstance(activity)
        backgroundManager?.attach(activity?.window)

        defaultBackground = ContextCompat.getDrawable(activity!!, R.drawable.default_background)
        backgroundManager?.setDrawable(defaultBackground)

        metrics = DisplayMetrics().apply {
            activity?.windowManager?.defaultDisplay?.getMetrics(this)
        }
    }

    private fun loadBackgroundImage(imgUrl: String?) {
        val width = metrics?.widthPixels ?: 0
        val height = metrics?.heightPixels ?: 0
        // Failed loads show the default background.
        val options = RequestOptions().centerCrop().error(defaultBackground)

        Glide.with(this).load(imgUrl).apply(options).into(object : SimpleTarget<Drawable>(width, height) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // 125 of 255 leaves the image about 49% opaque.
                resource.alpha = 125
                backgroundManager?.setDrawable(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // No placeholder is set in the options, so a cleared request passes null here and
                // empties the background.
                backgroundManager?.drawable = placeholder
            }
        })
    }

    override fun onStop() {
        backgroundManager?.release()
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        loadBackgroundImage(backgroundUrl)
    }

    /**
     * Each call reruns setupBackground, resetting the background to the default drawable before
     * the new image loads.
     */
    fun setBackgroundUrl(imgUrl: String?) {
        backgroundUrl = imgUrl
        setupBackground()
        loadBackgroundImage(backgroundUrl)
    }
}
