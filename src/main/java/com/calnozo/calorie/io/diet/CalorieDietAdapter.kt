/*
 * List adapter for the diet screen's foods. Each DietFoodItem is routed through the nested factory
 * to a CalorieDietItemView bound by a DietItemHolder. The adapter's deleteCallback is pushed into
 * every DietItemHolder as it is created, so rows report deletions with a String argument.
 */
package com.calnozo.calorie.io.diet

import android.view.ViewGroup
import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.MultiTypeAdapter
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory

class CalorieDietAdapter(private val deleteCallback: (String) -> Unit) : MultiTypeAdapter() {
    init {
        registerItemType(DietFoodItem::class.java, CalorieDietPresenterFactory::class.java)
    }

    // Hands the delete callback to every diet item presenter
    override fun onItemCreated(itemPresenter: ItemPresenter<*, *>) {
        // Presenters of any other type are left without a callback.
        if (itemPresenter is DietItemHolder) {
            itemPresenter.deleteCallback = deleteCallback
        }
    }

    /**
     * Replaces the displayed list with data.
     */
    fun updateData(data: List<ItemModel>) {
        setItems(data, true)
    }

    /**
     * Builds one diet row by inflating the view through CalorieDietItemView.FACTORY and wrapping
     * it in a DietItemHolder.
     */
    class CalorieDietPresenterFactory : PresenterFactory<DietFoodItem, CalorieDietItemView> {
        override fun createPresenter(view: CalorieDietItemView): DietItemHolder {
            return DietItemHolder(view)
        }

        override fun createView(parent: ViewGroup): CalorieDietItemView {
            return CalorieDietItemView.FACTORY.inflate(parent)
        }
    }
}
