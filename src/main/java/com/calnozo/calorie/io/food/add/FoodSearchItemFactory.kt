/*
 * Builds each food search row by inflating its view into the given parent and then pairing that
 * view with a presenter that binds a FoodSearchListItem.
 */
package com.calnozo.calorie.io.food.add

import android.view.ViewGroup
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory

internal class FoodSearchItemFactory : PresenterFactory<FoodSearchListItem, FoodSearchItemView> {
    override fun createPresenter(view: FoodSearchItemView): FoodSearchItemPresenter {
        return FoodSearchItemPresenter(view)
    }

    override fun createView(parent: ViewGroup): FoodSearchItemView {
        return FoodSearchItemView.inflate(parent)
    }
}
