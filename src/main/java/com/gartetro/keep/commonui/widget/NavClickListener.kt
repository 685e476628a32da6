/*
 * Shared click handler that calls onAction when the clicked view's context implements
 * ActionCallback.
 */
package com.gartetro.keep.commonui.widget

import android.view.View

internal object NavClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        val context = view.context
        if (context is ActionCallback) {
            context.onAction()
        }
    }
}
