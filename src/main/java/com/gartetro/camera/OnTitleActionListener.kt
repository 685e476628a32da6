/*
 * Callbacks fired when the title bar's next button or label is tapped.
 */
package com.gartetro.camera

interface OnTitleActionListener {

    fun onNextClicked()

    fun onLabelClicked(mode: Int)
}
