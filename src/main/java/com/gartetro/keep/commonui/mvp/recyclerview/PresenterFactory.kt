/*
 * For each row type, builds an item view and the presenter that drives it.
 */
package com.gartetro.keep.commonui.mvp.recyclerview

import android.view.ViewGroup

interface PresenterFactory<M : ItemModel, V : ItemView> {

    fun createView(parent: ViewGroup): V

    fun createPresenter(itemView: V): ItemPresenter<M, V>
}
