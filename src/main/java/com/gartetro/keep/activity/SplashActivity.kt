/*
 * The concrete splash screen shows a channel-dependent icon and plays a bundled raw video. When
 * the base class's timer fires, it signs in with a SplashAccountListener that chooses the next
 * screen and finishes the activity. This override does not call finish itself. onResume runs two
 * one-time cleanups, each guarded by a stored flag, and onDestroy detaches the listener.
 */
package com.gartetro.keep.activity

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountService
import com.gartetro.ijkplayer.MediaPlayerConfig
import com.gartetro.ijkplayer.TextureVideoViewWIthIjk
import com.gartetro.keep.R
import com.gartetro.keep.common.utils.ChannelUtils
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.LocalFileConstants
import com.gartetro.keep.domain.utils.ZipUtils
import com.gartetro.keep.domain.workout.VideoDraftHelper
import java.io.File

class SplashActivity : BaseSplashActivity() {

    override fun getLayoutId(): Int = R.layout.activity_splash

    public override fun initViews() {
        initFirstPublishIcon()
        playSplashVideo()
    }

    private fun initFirstPublishIcon() {
        val img_first_publish_icon = findViewById<ImageView>(R.id.img_first_publish_icon)
        // INVISIBLE keeps the icon's layout space on other channels, unlike GONE.
        img_first_publish_icon.visibility = if (ChannelUtils.isXiaomi()) View.VISIBLE else View.INVISIBLE
    }

    private var accountService: AccountService? = null

    override fun onResume() {
        super.onResume()
        val provider = PreferenceHub.instance.notDeleteWhenLogoutDataProvider
        // The flag is set and saved before the cache directory is deleted, so the check passes
        // only until the first run.
        if (!provider.isClearPlanWorkout) {
            provider.setClearPlanWorkout(true)
            provider.save()
            ZipUtils.deleteFile(File(LocalFileConstants.CACHE_PATH), true)
        }
        // The same once-only pattern clears the video drafts under a separate flag.
        if (!PreferenceHub.instance.notDeleteWhenLogoutDataProvider.isClearDraft314) {
            PreferenceHub.instance.notDeleteWhenLogoutDataProvider.setClearDraft314(true)
            PreferenceHub.instance.notDeleteWhenLogoutDataProvider.save()
            VideoDraftHelper.getOrCreate().clear()
        }

    }

    override fun goToAccount() {
        // The service is kept in a field so onDestroy can remove the same listener from it.
        accountService = KRouter.createService(AccountService::class.java)
        accountService?.signIn(this, accountListener)
    }

    /**
     * Built at construction with this activity, which the listener only uses when its callbacks
     * fire.
     */
    private val accountListener = SplashAccountListener(this)

    private fun playSplashVideo() {
        val config = PreferenceHub.instance.commonConfigProvider.androidPlayerConfig
        // The player config is loaded only when one is stored, and otherwise MediaPlayerConfig
        // keeps its current settings.
        if (config != null) {
            MediaPlayerConfig.loadConfig(config)
        }
        (findView(R.id.videoViewTest) as TextureVideoViewWIthIjk).apply {
            setVideoURI(buildVideoUri())
            requestFocus()
            setOnErrorListener(PlayerErrorListener)
            start()
        }
    }

    /**
     * Builds an android.resource URI from the package name and the raw resource id.
     */
    private fun buildVideoUri() = Uri.parse("android.resource://$packageName/raw/${R.raw.test}")

    override fun onDestroy() {
        accountService?.removeListener(accountListener)
        super.onDestroy()
    }

}
