/*
 * A full-screen variant of ContainerActivity that changes only how the window style is applied.
 */
package com.gartetro.keep.activity

import com.gartetro.keep.commonui.utils.ActivityStyleUtils

class ContainerFullScreenActivity : ContainerActivity() {
    override fun applyWindowStyle() {
        ActivityStyleUtils.applyFullScreen(this)
    }
}
