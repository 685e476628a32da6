/*
 * Callback with one argument-free method, used to report that an action happened.
 */
package com.gartetro.keep.commonui.widget

interface ActionCallback {
    fun onAction()
}
