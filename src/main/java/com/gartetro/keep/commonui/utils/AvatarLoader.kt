package com.gartetro.keep.commonui.utils

import androidx.lifecycle.Observer
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountService
import com.gartetro.framework.services.Meta
import com.gartetro.keep.commonui.R
import com.gartetro.keep.commonui.image.options.ImageOptions
import com.gartetro.keep.commonui.image.options.model.UrlVersion
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.domain.utils.QiniuImageUtils

object AvatarLoader {

    /**
     * Load avatar.
     * @param imageView Target image view
     * @param url Avatar url, can be null or empty
     */
    fun loadAvatar(imageView: KeepImageView, url: String?) {
        loadAvatarWithFallback(imageView, url, null)
    }

    /**
     * Load avatar.
     * @param imageView Target image view
     * @param url Avatar url, can be null or empty
     * @param cacheKeyName Used as the version key of the image options, can be null or empty
     */
    fun loadAvatarWithFallback(imageView: KeepImageView, url: String?, cacheKeyName: String?) {
        // Stays empty when url is null or empty, and that empty string is still passed to the
        // view.
        var targetUrl: String = ""
        val options = ImageOptions().setFallbackRes(R.drawable.person_70_70)
        if (!url.isNullOrEmpty()) {
            // Only non-empty urls are rewritten to the 200px avatar form.
            targetUrl = QiniuImageUtils.getAvatarUrl200px(url)
        }
        if (!cacheKeyName.isNullOrEmpty()) {
            // The null-or-empty check above guarantees !! holds. From loadUserAvatar this key is
            // the user's lastName, so the version follows that value.
            options.cacheKey = UrlVersion(cacheKeyName!!, 0)
        }
        val placeholder = R.drawable.person_70_70
        imageView.loadUrlWithPlaceholder(targetUrl, placeholder, options)
    }

    fun loadUserAvatar(imageView: KeepImageView) {
        val accountService = KRouter.instance.createService(AccountService::class.java)
        // Without the service nothing is observed, and the view keeps whatever it already shows.
        if (accountService != null) {
            accountService.observeLogin(imageView.context, AvatarObserver(imageView))
        }
    }

    private class AvatarObserver(private val imageView: KeepImageView) : Observer<Meta> {

        override fun onChanged(t: Meta?) {
            updateAvatar(t)
        }

        fun updateAvatar(meta: Meta?) {
            // A null meta or null userInfo leaves the current image unchanged.
            if (meta != null) {
                val userInfo = meta.userInfo
                if (userInfo != null) {
                    AvatarLoader.loadAvatarWithFallback(imageView, userInfo.avatar, userInfo.lastName)
                }
            }
        }
    }
}
