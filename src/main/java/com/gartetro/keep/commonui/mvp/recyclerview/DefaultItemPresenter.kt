/*
 * Concrete presenter typed to a plain ItemView that adds no behavior.
 */
package com.gartetro.keep.commonui.mvp.recyclerview

open class DefaultItemPresenter<M : ItemModel>(itemView: ItemView) : ItemPresenter<M, ItemView>(itemView)
