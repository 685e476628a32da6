/*
 * Binds one article item to its image, title and description views, and makes the whole item open
 * the article by id.
 */
package com.gartetro.keep.workouts.intro

import android.widget.TextView
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.workouts.model.ArticleItemModel
import com.gartetro.keep.workouts.view.HashTagArticleItemView

class HashTagArticlePresenter(view: HashTagArticleItemView) : BasePresenter<HashTagArticleItemView, ArticleItemModel>(view) {

    override fun bind(model: ArticleItemModel) {
        val info = model.articleInfo
        // Only the first picture is used; a null or empty list loads no image.
        info.pictures?.also {
            it.getOrNull(0)?.also {
                view.findViewById<KeepImageView>(R.id.leftImage).loadUrl(it)
            }
        }
        info.title?.also {
            view.findViewById<TextView>(R.id.title).text = it
        }
        info.text?.also {
            view.findViewById<TextView>(R.id.desc).text = it
        }
        view.setOnClickListener {
            // A click with no article id does nothing; otherwise SchemaRouter2 opens the app's
            // article deep link for that id.
            info.id?.also {
                SchemaRouter2.openSchema(view.context, "keepintl://article?id=$it")
            }
        }
    }
}
