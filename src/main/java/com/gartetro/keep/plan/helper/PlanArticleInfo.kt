package com.gartetro.keep.plan.helper

import com.gartetro.keep.plan.mvp.model.ArticleModel
import com.gartetro.keep.plan.mvp.model.ScheduleTitleModel

/**
 * 对应应当显示的文字
 */
class PlanArticleInfo {
    /**
     * Set from the response. sectionTitle stays null when no section name is given.
     */
    var items: List<ArticleModel>? = null

    var sectionTitle: ScheduleTitleModel? = null

}
