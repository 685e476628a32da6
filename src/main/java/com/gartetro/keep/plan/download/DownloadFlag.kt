/*
 * Holds one process-wide enabled switch, false until setEnabled is called.
 */
package com.gartetro.keep.plan.download

object DownloadFlag {
    private var enabled = false

    fun setEnabled(_enabled: Boolean) {
        this.enabled = _enabled
    }

}
