/*
 * Callback invoked when a dialog queue finds nothing left to show.
 */
package com.gartetro.keep.badge

interface BadgeEndListener {
    fun onFinished()
}
