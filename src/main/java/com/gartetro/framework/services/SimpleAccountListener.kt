/*
 * Base AccountListener that passes login events to onLoggedIn with the application context taken
 * at construction, and ignores logout events.
 */
package com.gartetro.framework.services

import android.content.Context

/**
 * [SimpleAccountListener] 只继承了 [AccountListener.onLogin]，
 * 这比每次都继承两个方法要编码要和谐。
 */
abstract class SimpleAccountListener(
    context: Context,
) : AccountListener {
    private val appContext = context.applicationContext

    override fun onLogin(meta: Meta) = onLoggedIn(appContext, meta)

    abstract fun onLoggedIn(context: Context, meta: Meta)

    override fun onLogout(meta: Meta) = Unit
}
