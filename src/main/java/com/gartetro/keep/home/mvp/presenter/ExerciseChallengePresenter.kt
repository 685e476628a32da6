/*
 * Maps each challenge item to a card with no subtitle, under the challenge section's name.
 */
package com.gartetro.keep.home.mvp.presenter

import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.home.mvp.model.ChallengeItemModel
import com.gartetro.keep.home.mvp.view.WorkoutsCardAdapter
import com.gartetro.keep.home.mvp.view.WorkoutsHorizontalView

/**
 * A row of exercise challenges; each card opens its challenge.
 */
class ExerciseChallengePresenter(view: WorkoutsHorizontalView) :
        BasePresenter<WorkoutsHorizontalView, ChallengeItemModel>(view) {

    override fun bind(model: ChallengeItemModel) {
        view.textTitle.text = model.challenges.sectionName
        view.setCards((model.challenges.items ?: emptyList()).map {
            // The title falls back to name when title is null. A null schema becomes an empty
            // string, which the card's tap passes to the router as it is.
            WorkoutsCardAdapter.Card(it.title ?: it.name, null, it.picture, it.schema ?: "")
        })
    }
}
