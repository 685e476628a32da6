/*
 * Turns a collection's hashtags into cards for a horizontal section, one card per hashtag, with
 * the section name as the title.
 */
package com.gartetro.keep.home.mvp.presenter

import android.text.TextUtils
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.home.mvp.model.CollectionItemModel
import com.gartetro.keep.home.mvp.view.WorkoutsCardAdapter
import com.gartetro.keep.home.mvp.view.WorkoutsHorizontalView

/**
 * A row of hashtags; each card opens its hashtag's collection.
 */
class CollectionPresenter(view: WorkoutsHorizontalView) :
        BasePresenter<WorkoutsHorizontalView, CollectionItemModel>(view) {

    override fun bind(model: CollectionItemModel) {
        view.textTitle.text = model.collection.sectionName
        // A null hashtag list gives an empty row.
        view.setCards((model.collection.hashtags ?: emptyList()).map {
            val schema = if (TextUtils.isEmpty(it.schema)) "keepintl://training/hashtag/" + it.id else it.schema
            WorkoutsCardAdapter.Card(it.title, it.description, it.picture, schema)
        })
    }
}
