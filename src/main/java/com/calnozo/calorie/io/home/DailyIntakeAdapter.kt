/*
 * Feeds the daily intake list. Each of five item-model classes is paired with a factory class that
 * inflates the row view and builds a presenter around that same view. The fragment builds a mixed
 * list of these models and passes it to setItems. The base MultiTypeAdapter then works from the
 * model-to-factory pairs registered in init. Models, views and presenters are declared elsewhere;
 * this class only wires them together.
 */
package com.calnozo.calorie.io.home

import android.view.ViewGroup
import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.commonui.mvp.recyclerview.MultiTypeAdapter
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory
import com.calnozo.calorie.io.home.mvp.BurnedCaloriesModel
import com.calnozo.calorie.io.home.mvp.DailyActivityItemModel
import com.calnozo.calorie.io.home.mvp.DailyBurnedItemPresenter
import com.calnozo.calorie.io.home.mvp.DailyBurnedItemView
import com.calnozo.calorie.io.home.mvp.DailyCardActivityItemView
import com.calnozo.calorie.io.home.mvp.DailyCardActivityPresenter
import com.calnozo.calorie.io.home.mvp.DailyCardItemView
import com.calnozo.calorie.io.home.mvp.DailyCardModel
import com.calnozo.calorie.io.home.mvp.DailyCardPresenter
import com.calnozo.calorie.io.home.mvp.DailyChartItemView
import com.calnozo.calorie.io.home.mvp.DailyChartModel
import com.calnozo.calorie.io.home.mvp.DailyChartPresenter
import com.calnozo.calorie.io.home.mvp.DailyDividerModel
import com.calnozo.calorie.io.home.mvp.DailyDividerPresenter
import com.calnozo.calorie.io.home.mvp.DailyDividerView

class DailyIntakeAdapter : MultiTypeAdapter() {
    /**
     * Registration passes class objects, pairing a model type with a factory type. A new row type
     * needs one more factory class and one more call here.
     */
    init {
        registerItemType(DailyChartModel::class.java,
            DailyChartPresenterFactory::class.java)
        registerItemType(DailyCardModel::class.java,
            DailyCardPresenterFactory::class.java)
        registerItemType(BurnedCaloriesModel::class.java,
            DailyBurnedPresenterFactory::class.java)
        registerItemType(DailyActivityItemModel::class.java,
            DailyCardActivityPresenterFactory::class.java)
        registerItemType(DailyDividerModel::class.java,
            DailyDividerPresenterFactory::class.java)
    }

    /**
     * Hands the list to the base two-argument setItems. Then notifyDataSetChanged makes the
     * RecyclerView rebind every row, with no per-item change events.
     */
    fun setItems(data: List<ItemModel>) {
        setItems(data, true)
        notifyDataSetChanged()
    }

    /**
     * Chart row: DailyChartItemView.inflate creates the view under the parent, and the presenter
     * is built around that same view instance.
     */
    class DailyChartPresenterFactory : PresenterFactory<DailyChartModel, DailyChartItemView> {
        override fun createView(parent: ViewGroup): DailyChartItemView {
            return DailyChartItemView.inflate(parent)
        }

        override fun createPresenter(view: DailyChartItemView): DailyChartPresenter {
            return DailyChartPresenter(view)
        }
    }

    /**
     * Meal cards and the add-activity card share this factory, because the fragment builds both as
     * DailyCardModel.
     */
    class DailyCardPresenterFactory : PresenterFactory<DailyCardModel, DailyCardItemView> {
        override fun createView(parent: ViewGroup): DailyCardItemView {
            return DailyCardItemView.inflate(parent)
        }

        override fun createPresenter(view: DailyCardItemView): DailyCardPresenter {
            return DailyCardPresenter(view)
        }
    }

    /**
     * Header row that the fragment places just before the workout entries.
     */
    class DailyBurnedPresenterFactory : PresenterFactory<BurnedCaloriesModel, DailyBurnedItemView> {
        override fun createView(parent: ViewGroup): DailyBurnedItemView {
            return DailyBurnedItemView.inflate(parent)
        }

        override fun createPresenter(view: DailyBurnedItemView): DailyBurnedItemPresenter {
            return DailyBurnedItemPresenter(view)
        }
    }

    /**
     * One row per workout entry; each model carries the burned record and the page timestamp.
     */
    class DailyCardActivityPresenterFactory : PresenterFactory<DailyActivityItemModel, DailyCardActivityItemView> {
        override fun createView(parent: ViewGroup): DailyCardActivityItemView {
            return DailyCardActivityItemView.inflate(parent)
        }

        override fun createPresenter(view: DailyCardActivityItemView): DailyCardActivityPresenter {
            return DailyCardActivityPresenter(view)
        }
    }

    /**
     * Divider rows close the summary section and the workout section.
     */
    class DailyDividerPresenterFactory : PresenterFactory<DailyDividerModel, DailyDividerView> {
        override fun createView(parent: ViewGroup): DailyDividerView {
            return DailyDividerView.inflate(parent)
        }

        override fun createPresenter(view: DailyDividerView): DailyDividerPresenter {
            return DailyDividerPresenter(view)
        }
    }
}
