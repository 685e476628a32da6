/*
 * Shows the model's description in the child with id textHashtagHeader, which is looked up on
 * every bind and is typed as a HashtagHeaderItemView itself.
 */
package com.gartetro.keep.workouts.intro

import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.workouts.model.DescriptionItemModel
import com.gartetro.keep.workouts.view.HashtagHeaderItemView

class HashtagHeaderPresenter(view : HashtagHeaderItemView) : BasePresenter<HashtagHeaderItemView, DescriptionItemModel>(view) {

    override fun bind(model: DescriptionItemModel) {
        view.findViewById<HashtagHeaderItemView>(R.id.textHashtagHeader).setText(model.description)
    }

}
