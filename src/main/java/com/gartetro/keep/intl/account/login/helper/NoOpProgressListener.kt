/*
 * Gives empty bodies for the three SignSeekBar progress callbacks, so an open subclass or
 * anonymous object overrides only the ones it needs.
 */
package com.gartetro.keep.intl.account.login.helper

import com.zhouyou.view.seekbar.SignSeekBar

open class NoOpProgressListener : SignSeekBar.OnProgressChangedListener {
    override fun getProgressOnActionUp(bar: SignSeekBar?, progress: Int, value: Float) {
    }
    override fun onProgressChanged(bar: SignSeekBar?, progress: Int, value: Float, fromUser: Boolean) {
    }
    override fun getProgressOnFinally(bar: SignSeekBar?, progress: Int, value: Float, fromUser: Boolean) {
    }
}
