/*
 * ItemView whose root is built from a layout against the given parent only when view is first
 * read, and is then reused on every later read.
 */
package com.gartetro.keep.commonui.mvp.recyclerview

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.gartetro.keep.common.utils.ViewUtils

open class LazyItemView(parent: ViewGroup, @LayoutRes layoutId: Int) : ItemView {

    // Inflated on first access.
    protected val _view: View by lazy {
        ViewUtils.inflate(parent, layoutId)
    }

    override val view: View
        get() {
            return _view
        }

}
