package com.gartetro.androidtv.base.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.annotation.LayoutRes

import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.intl.analytics.Analytics

import java.util.HashMap

/**
 * The base splash activity for TV to minimize the effort to create splash activity
 */
abstract class BaseTVSplashActivity : BaseTVActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initViews so subclasses can find their views there.
        setContentView(layoutResId)
        Analytics.logEvent("tv_launch")

        // The filter type is written to both settings and user-info preferences on every launch.
        savePreferences("F")
        initViews()
        scheduleNavigation()
    }

    override fun onRestart() {
        super.onRestart()
        scheduleNavigation()
    }

    override fun onStop() {
        navigationHandler.removeCallbacks(navigationRunnable)
        super.onStop()
    }

    private val navigationHandler = Handler()

    private val navigationRunnable = Runnable {
        val intent = Intent()
        intent.setClass(this@BaseTVSplashActivity, getNextActivityClass())
        startActivity(intent)
        finish()
    }

    private fun scheduleNavigation() {
        // After 1500 ms the splash opens the next activity and finishes itself, so Back does not
        // return to it.
        navigationHandler.postDelayed(navigationRunnable, 1500)
    }

    private fun savePreferences(filterType: String) {
        // Each provider is saved right after its value is set.
        PreferenceHub.settingsDataProvider.filterType = filterType
        PreferenceHub.settingsDataProvider.save()
        PreferenceHub.userInfoDataProvider.setTvFilterType(filterType)
        PreferenceHub.userInfoDataProvider.save()
    }

    /**
     * Init views in this activity
     */
    abstract fun initViews()

    /**
     * Override this to provide next activity class
     *
     * @return next activity class to be navigated
     */
    abstract fun getNextActivityClass(): Class<*>

    /**
     * Different layouts can be injected into this splash activity
     *
     * @return layout resource id
     */
    @get:LayoutRes
    abstract val layoutResId: Int

    private var viewCache: HashMap<Int, View>? = null

    override fun findCachedView(viewId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        return viewCache!![viewId] ?: run {
            val view = this.findViewById<View>(viewId)
            viewCache!![viewId] = view
            view
        }
    }
}
