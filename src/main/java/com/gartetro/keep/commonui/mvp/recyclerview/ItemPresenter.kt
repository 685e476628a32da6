/*
 * Base presenter for one list row: bind stores the latest model for subclasses to render it, while
 * reset and attach do nothing by default.
 */
package com.gartetro.keep.commonui.mvp.recyclerview

import android.view.View
import androidx.annotation.CallSuper

abstract class ItemPresenter<M : ItemModel, V : ItemView>(val itemView: V) {

    protected var model: M? = null
        private set

    @CallSuper
    open fun bind(model: M, position: Int, payloads: List<Any?>?) {
        this.model = model
    }

    open fun reset() = Unit

    open fun attach(itemViewHolder: PresenterViewHolder<in M, V>, view: View) = Unit
}
