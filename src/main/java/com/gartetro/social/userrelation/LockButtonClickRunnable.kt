/*
 * Re-enables the wrapper's action view, and does nothing if the view is gone.
 */
package com.gartetro.social.userrelation

internal class LockButtonClickRunnable(val wrapper: FollowWrapper) : Runnable {
    override fun run() {
        wrapper.getStateView()?.getActionView()?.isEnabled = true
    }
}
