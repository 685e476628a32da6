/*
 * Told when the tab at an index gains or loses selection.
 */
package com.gartetro.keep.commonui.widget.tab

import android.view.View

interface OnTabSelectChangeListener {
    fun onTabSelectChange(index: Int, view: View, selected: Boolean)
}
