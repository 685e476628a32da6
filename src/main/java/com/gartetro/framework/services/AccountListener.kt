/*
 * Callbacks that receive a Meta on login and on logout.
 */
package com.gartetro.framework.services

interface AccountListener {
    fun onLogin(meta: Meta)
    fun onLogout(meta: Meta)
}
