/*
 * Shows one optional article row. The row collapses to zero height when the model holds no
 * article. Otherwise it is 130dp tall and shows the first picture, the title and the trimmed text,
 * and a click opens the article by id.
 */
package com.gartetro.keep.plan.mvp.presenter

import android.widget.TextView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.mvp.model.ArticleModel
import com.gartetro.keep.plan.mvp.view.ScheduleArticleView
import com.gartetro.keep.schema.SchemaRouter2

/**
 * Schedule Article Presenter
 */
class ScheduleArticlePresenter(view: ScheduleArticleView) : BasePresenter<ScheduleArticleView, ArticleModel>(view) {
    override fun bind(model: ArticleModel) {
        val layoutParams = view.layoutParams
        val item = model.article

        // Zero height hides the row without removing its view.
        if (item == null) {
            layoutParams.height = 0
        } else {
            layoutParams.height = ViewUtils.dpToPx(view.context, 130f)

            // If the inner article is null, the row keeps its 130dp height but binds no content
            // and sets no click listener.
            item.article?.let {
                view.findViewById<KeepImageView>(R.id.leftImage).loadUrl(it.pictures?.firstOrNull())
                // A null title or text leaves that TextView's current text as it was.
                if (it.title != null) {
                    view.findViewById<TextView>(R.id.title).text = it.title
                }
                if (it.text != null) {
                    view.findViewById<TextView>(R.id.desc).text = it.text!!.trim()
                }

                view.setOnClickListener {_ ->
                    val id = it.id
                    // Without an id, the click does nothing.
                    if (id != null) {
                        SchemaRouter2.openSchema(view.context, "keepintl://article?id=$id")
                    }
                }
            }
        }
    }

}
