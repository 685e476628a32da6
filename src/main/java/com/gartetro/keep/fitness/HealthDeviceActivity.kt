/*
 * Builds a screen for linking health data sources. It fills the Google Fit and Samsung Health
 * rows, shows or hides the TV and wear rows by app variant, and can start an authorization flow
 * straight away when opened with auto_connect set to "1". Google Fit sign-in results come back
 * through onActivityResult. Samsung Health results come back through a callback handed to
 * startConnection. Each path ends by refreshing its own row's granted state.
 */
package com.gartetro.keep.fitness

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.chenenyu.router.Router
import com.chenenyu.router.annotation.InjectParam
import com.chenenyu.router.annotation.Route
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.commonui.base.BaseCompatActivity
import com.gartetro.keep.commonui.view.SettingItem
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.fitnessdata.FitnessDataStore
import com.gartetro.keep.fitnessdata.GoogleFitManager
import com.gartetro.keep.fitnessdata.SamsungHealthApi
import com.gartetro.keep.utils.ActivityLauncher

@Route("keepintl://devices")
@Page
class HealthDeviceActivity : BaseCompatActivity() {

    // Injected by the router under the field name "a"
    @InjectParam(key = "auto_connect")
    private var a: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_healthdevice)

        // Must run before `a` is compared below; until injection, `a` is null and auto-connect
        // cannot trigger.
        Router.injectParams(this)

        findViewById<CustomTitleBarItem>(R.id.titleBar).leftIcon.setOnClickListener {
            onBackPressed()
        }
        // Click listeners are attached only for these two variants. In every other variant,
        // updateDeviceVisibility hides both rows.
        if (AppVariant.isTrainingApp || AppVariant.isYogaApp) {
            findViewById<SettingItem>(R.id.itemAndroidWear).setOnClickListener { openDevicePage() }
            findViewById<SettingItem>(R.id.itemTV).setOnClickListener { openDevicePage() }
        }

        updateDeviceVisibility()
        findViewById<HealthSettingItemView>(R.id.googleFit).setLabel(R.string.google_fit)
        // The sign-in request becomes the row's activate callback, so the button shown while not
        // signed in starts Google Fit sign-in.
        findViewById<HealthSettingItemView>(R.id.googleFit).updatePermission(GoogleFitManager.isSignedIn(), ::requestGoogleFitPermission)

        findViewById<HealthSettingItemView>(R.id.samsungHealth).setLabel(R.string.samsung_health)
        findViewById<HealthSettingItemView>(R.id.samsungHealth).updatePermission(SamsungHealthApi.isHealthAvailable(), ::requestSamsungPermission)
        // Tapping anywhere on the row asks again, but only while Samsung Health reports itself
        // available.
        findViewById<HealthSettingItemView>(R.id.samsungHealth).setOnClickListener {
            if (SamsungHealthApi.isHealthAvailable()) requestSamsungPermission()
        }

        val autoConnect = "1" == a
        // Auto-connect needs both a missing authorization and the "1" parameter. Samsung-branded
        // devices go to Samsung Health, and all others go to Google Fit.
        if (FitnessDataStore.isAuthorized().not() && autoConnect) {
            if (isSamsungDevice()) {
                requestSamsungPermission()
            } else {
                requestGoogleFitPermission()
            }
        }
    }

    /**
     * Training shows all three rows. Yoga shows only the TV row and leaves the Samsung row's
     * visibility as the layout sets it. Other variants hide the TV and wear rows.
     */
    private fun updateDeviceVisibility() {
        when {
            AppVariant.isTrainingApp -> {
                findViewById<SettingItem>(R.id.itemTV).visibility = View.VISIBLE
                findViewById<SettingItem>(R.id.itemAndroidWear).visibility = View.VISIBLE
                findViewById<HealthSettingItemView>(R.id.samsungHealth).visibility = View.VISIBLE
            }
            AppVariant.isYogaApp -> {
                findViewById<SettingItem>(R.id.itemTV).visibility = View.VISIBLE
                findViewById<SettingItem>(R.id.itemAndroidWear).visibility = View.GONE
            }
            else -> {
                findViewById<SettingItem>(R.id.itemTV).visibility = View.GONE
                findViewById<SettingItem>(R.id.itemAndroidWear).visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // GoogleFitManager decides whether this result belongs to it, and the row is refreshed
        // only when it returns true. No callback is passed, so the existing sign-in callback is
        // kept.
        if (GoogleFitManager.onActivityResult(requestCode, resultCode)) {
            findViewById<HealthSettingItemView>(R.id.googleFit).updatePermission(GoogleFitManager.isSignedIn())
        }
    }

    private fun requestGoogleFitPermission() {
        GoogleFitManager.signIn(this)
    }

    private fun requestSamsungPermission() {
        SamsungHealthApi.startConnection(this@HealthDeviceActivity, onSamsungPermissionCallback)
    }

    /**
     * Property initializers run at construction, so this is already set before onCreate can call
     * requestSamsungPermission.
     */
    private val onSamsungPermissionCallback = fun() {
        findViewById<HealthSettingItemView>(R.id.samsungHealth).updatePermission(SamsungHealthApi.isHealthAvailable())
    }

    private fun openDevicePage() {
        ActivityLauncher.startFragment(this, CodeBindingFragment::class.java)
    }

    private fun isSamsungDevice(): Boolean {
        // The comparison is exact and case-sensitive against the lowercase brand string.
        return Build.BRAND == "samsung"
    }
}
