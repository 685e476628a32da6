/*
 * Receives the index and view of a tab that was clicked.
 */
package com.gartetro.keep.commonui.widget.tab

import android.view.View

interface OnTabClickListener {
    fun onTabClick(itemIndex: Int, view: View)
}
