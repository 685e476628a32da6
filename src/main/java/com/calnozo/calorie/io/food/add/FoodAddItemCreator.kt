/*
 * Builds each food row for the adapter, creating the view first and then the presenter that binds
 * it.
 */
package com.calnozo.calorie.io.food.add

import android.view.ViewGroup
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory

class FoodAddItemCreator : PresenterFactory<FoodAddItemModel, FoodAddItemView> {

    override fun createView(parent: ViewGroup): FoodAddItemView {

        return FoodAddItemView.inflate(parent);
    }

    override fun createPresenter(view: FoodAddItemView): FoodAddItemViewHolder {
        return FoodAddItemViewHolder(view);
    }


}
