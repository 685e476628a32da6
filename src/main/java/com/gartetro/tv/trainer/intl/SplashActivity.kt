/*
 * Splash screen that plays a bundled video and then picks the next screen by token expiry. The
 * video view is first forced onto the Android player. Its error listener sets the matched-device
 * flag on the IJK config and logs the switch. getNextActivityClass routes to the main screen or to
 * code login.
 */
package com.gartetro.tv.trainer.intl

import android.net.Uri
import com.gartetro.androidtv.base.activity.BaseTVSplashActivity
import com.gartetro.androidtv.base.login.CodeLoginActivity
import com.gartetro.androidtv.base.utils.Utils
import com.gartetro.ijkplayer.IjkListConfig
import com.gartetro.ijkplayer.TextureVideoViewWIthIjk
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.logger.KeepLogger
import com.gartetro.tv.trainer.intl.main.MainActivity

class SplashActivity : BaseTVSplashActivity() {

    override fun initViews() {
        tryPlayVideo()
    }

    override fun getNextActivityClass(): Class<*> {
        // An unexpired token skips login; an expired one sends the user to code login.
        return if (!Utils.isTokenExpired(PreferenceHub.userInfoDataProvider.token))
            MainActivity::class.java
        else CodeLoginActivity::class.java
    }

    private fun tryPlayVideo() {
        with(findViewById<TextureVideoViewWIthIjk>(R.id.videoViewTest)) {

            setForceUseAndroidPlayer(true)

            setVideoURI(getVideoUri())

            requestFocus()

            // When the system player fails, switch to the IJK player
            setOnErrorListener { _, _, _ ->
                IjkListConfig.matchedDevice = true
                KeepLogger.log("IJKStatus", "Use IJK")
                true
            }

            start()
        }
    }

    private fun getVideoUri(): Uri {
        // The URI names the raw video by its numeric resource id under this package.
        return Uri.parse("android.resource://" + packageName + "/raw/" + R.raw.test)
    }

    override val layoutResId: Int
        get() = R.layout.activity_splash
}
