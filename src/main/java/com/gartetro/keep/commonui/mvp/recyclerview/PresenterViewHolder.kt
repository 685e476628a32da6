/*
 * RecyclerView holder whose root is the presenter's view: attach runs once on creation, and every
 * bind calls reset before presenter.bind.
 */
package com.gartetro.keep.commonui.mvp.recyclerview

import androidx.recyclerview.widget.RecyclerView

class PresenterViewHolder<M : ItemModel, V : ItemView>(private val presenter: ItemPresenter<M, V>)
    : RecyclerView.ViewHolder(presenter.itemView.view) {

    init {
        presenter.attach(this, itemView)
    }

    fun bind(model: M, position: Int, payloads: List<Any>?) {
        presenter.reset()
        presenter.bind(model, position, payloads)
    }
}
