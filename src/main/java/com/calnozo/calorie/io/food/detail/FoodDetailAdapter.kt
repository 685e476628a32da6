/*
 * Shows a food's details as a list of mixed rows. Each model class is registered with a factory
 * that inflates the row's view and wraps it in a presenter. The optional select listener passed to
 * the constructor is handed only to the metering row's presenter, as each presenter is created.
 */
package com.calnozo.calorie.io.food.detail

import android.view.ViewGroup
import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.MultiTypeAdapter
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory
import kotlin.Pair

/**
 * 食物详情的adapter
 */
class FoodDetailAdapter(private val selectListener: ((Pair<Double, String>) -> Unit)? = null) : MultiTypeAdapter() {

    /**
     * Each call pairs a model class with the factory that builds its row's view and presenter.
     */
    init {
        registerItemType(FoodDetailInfoModel::class.java, MeteringFactory::class.java)
        registerItemType(FoodDetailSummaryModel::class.java, NutritionFactory::class.java)
        registerItemType(IngredientModel::class.java, IngredientFactory::class.java)
        registerItemType(FoodDetailReportModel::class.java, ReportFactory::class.java)
        registerItemType(DividerItemModel::class.java, DividerFactory::class.java)
    }

    /**
     * The safe cast leaves every other presenter untouched. When no listener was given, the
     * metering presenter receives null.
     */
    override fun onItemCreated(itemPresenter: ItemPresenter<*, *>) {
        (itemPresenter as? FoodDetailMeteringViewHolder)?.listener = selectListener
    }

    /**
     * Overload that always passes true to the two-argument setItems.
     */
    fun setItems(data: List<ItemModel>) {
        setItems(data, true)
    }

    /**
     * Its presenter is the only one onItemCreated hands selectListener to.
     */
    class MeteringFactory : PresenterFactory<FoodDetailInfoModel, FoodDetailMeteringView> {
        override fun createView(parent: ViewGroup): FoodDetailMeteringView {
            return FoodDetailMeteringView.inflate(parent)
        }

        override fun createPresenter(view: FoodDetailMeteringView): FoodDetailMeteringViewHolder {
            return FoodDetailMeteringViewHolder(view)
        }
    }

    class NutritionFactory : PresenterFactory<FoodDetailSummaryModel, FoodDetailNutritionView> {
        override fun createView(parent: ViewGroup): FoodDetailNutritionView {
            return FoodDetailNutritionView.inflate(parent)
        }

        override fun createPresenter(view: FoodDetailNutritionView): FoodDetailNutritionHolder {
            return FoodDetailNutritionHolder(view)
        }
    }

    class IngredientFactory : PresenterFactory<IngredientModel, FoodDetailIngredientView> {
        override fun createView(parent: ViewGroup): FoodDetailIngredientView {
            return FoodDetailIngredientView.inflate(parent)
        }

        override fun createPresenter(view: FoodDetailIngredientView): FoodDetailIngredientViewHolder {
            return FoodDetailIngredientViewHolder(view)
        }
    }

    class ReportFactory : PresenterFactory<FoodDetailReportModel, FoodDetailReportView> {
        override fun createView(parent: ViewGroup): FoodDetailReportView {
            return FoodDetailReportView.inflate(parent)
        }

        override fun createPresenter(view: FoodDetailReportView): FoodDetailReportHolder {
            return FoodDetailReportHolder(view)
        }
    }

    /**
     * Divider rows carry no data, and DividerPresenter adds no behavior to its base.
     */
    class DividerFactory : PresenterFactory<DividerItemModel, FoodDetailDividerView> {
        override fun createView(parent: ViewGroup): FoodDetailDividerView {
            return FoodDetailDividerView.inflate(parent)
        }

        override fun createPresenter(view: FoodDetailDividerView): DividerPresenter {
            return DividerPresenter(view)
        }
    }
}
