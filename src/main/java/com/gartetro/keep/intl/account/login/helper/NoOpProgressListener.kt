package com.gartetro.keep.intl.account.login.helper

import com.zhouyou.view.seekbar.SignSeekBar

/**
 * Every method is empty and the class is open, so subclasses override only the ones they need.
 */
open class NoOpProgressListener : SignSeekBar.OnProgressChangedListener {
    override fun a(bar: SignSeekBar?, progress: Int, value: Float) {
    }
    override fun a(bar: SignSeekBar?, progress: Int, value: Float, fromUser: Boolean) {
    }
    override fun b(bar: SignSeekBar?, progress: Int, value: Float, fromUser: Boolean) {
    }
}
