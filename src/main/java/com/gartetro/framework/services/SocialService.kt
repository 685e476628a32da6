/*
 * Social feature contract: supplies a page Fragment class, shares SocialMeta content and adds or
 * removes no-argument callbacks.
 */
package com.gartetro.framework.services

import android.content.Context
import androidx.fragment.app.Fragment
import com.gartetro.framework.IService

interface SocialService: IService {
    fun notifyRefresh()
    fun getPageFragment(): Class<out Fragment>
    fun share(context: Context, socialMeta: SocialMeta?)
    fun addCallback(callback: () -> Unit)
    fun removeCallback(callback: () -> Unit)
}
