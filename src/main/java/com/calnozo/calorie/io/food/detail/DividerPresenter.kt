/*
 * Ties the divider item model to its divider view and adds nothing to the base presenter.
 */
package com.calnozo.calorie.io.food.detail

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter

class DividerPresenter(itemView: FoodDetailDividerView) :
    ItemPresenter<DividerItemModel, FoodDetailDividerView>(itemView) {
}
