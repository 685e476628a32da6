/*
 * Binds a meditations section through WorkoutsHorizontalPresenter.bindSection, so its title,
 * hashtag link and cards follow the same rules as a course section.
 */
package com.gartetro.keep.home.mvp.presenter

import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.home.mvp.model.MeditationsModel
import com.gartetro.keep.home.mvp.view.WorkoutsHorizontalView

/**
 * A meditation section, shown like a course section.
 */
class MeditationsPresenter(view: WorkoutsHorizontalView) :
        BasePresenter<WorkoutsHorizontalView, MeditationsModel>(view) {

    override fun bind(model: MeditationsModel) {
        WorkoutsHorizontalPresenter.bindSection(view, model.meditations)
    }
}
