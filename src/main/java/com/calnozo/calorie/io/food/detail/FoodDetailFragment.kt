/*
 * Shows a food's detail screen as a list. The arguments supply the food id, an optional list
 * position, a count and a unit, and onLazyLoad asks the view model to load the food by id. When
 * data arrives, computeCalories fills in a default unit and count if none was passed and looks up
 * the unit weight, then bindItems rebuilds every row. The adapter's callback updates count, unit
 * and unit weight and rebinds, so all nutrient figures follow the chosen amount. initViews runs
 * first because it creates the adapter that bindItems later fills.
 */
package com.calnozo.calorie.io.food.detail

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.fragment.BaseFragment
import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.calorie.FoodDetailEntity.FoodDetailData
import com.gartetro.keep.data.model.calorie.FoodDetailEntity.NutritionEntity
import com.calnozo.calorie.io.CalorieUtils
import com.calnozo.calorie.io.R
import kotlinx.android.synthetic.main.fragment_food_detail.*

class FoodDetailFragment : BaseFragment() {

    // Read from the arguments; it stays null when there are no arguments, and then onLazyLoad
    // loads nothing.
    private var foodId: String? = null
    // It is -1 when the arguments lack a position and null when there are no arguments; the
    // metering row treats both as a plain add rather than an add at a position.
    private var position: Int? = null
    private var count = 0.0
    private var unit: String? = null
    private var foodDetail: FoodDetailData? = null

    private lateinit var adapter: FoodDetailAdapter
    // Looked up from foodDetail's custom units for the current unit and recomputed whenever the
    // unit changes; it feeds scaledAmount and the summary row.
    private var unitWeight = 0.0
    private var viewModel: FoodDetailViewModel? = null

    override fun initViews(view: View?, bundle: Bundle?) {
        initViews()
        readArguments()
        initBackButton()
        initViewModel()
    }

    private fun initViews() {
        // Runs after the first layout pass, when the toolbar's padding and layout params are in
        // place.
        toolbar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The synthetic view can be null if the layout is gone by the time the callback
                // fires.
                val toolbar = toolbar ?: return

                // Removed at once so the status bar height is added only one time; otherwise each
                // later layout pass would grow the toolbar again.
                toolbar.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Push the toolbar below the status bar
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val statusBarHeight = ViewUtils.getStatusBarHeight(context)
                    toolbar.setPadding(toolbar.paddingLeft, statusBarHeight, toolbar.paddingRight, toolbar.paddingBottom)
                    toolbar.layoutParams.height += statusBarHeight
                    toolbar.requestLayout()
                }
            }
        })

        // The picker sends back (count, unit); the unit weight is looked up again for the new unit
        // before rebinding.
        adapter = FoodDetailAdapter { pair ->
            count = pair.first
            unit = pair.second

            unitWeight = CalorieUtils.getCustomUnitValue(foodDetail?.customUnits, unit)

            bindItems()
        }

        recycleView.layoutManager = LinearLayoutManager(context)
        recycleView.adapter = adapter
    }

    private fun initBackButton() {
        toolbarBack.setOnClickListener { activity?.finish() }
    }

    private fun readArguments() {
        val bundle = arguments ?: return
        foodId = bundle.getString("intent.key.food.id")
        unit = bundle.getString("intent.key.food.unit")
        // getDouble returns 0.0 when the key is absent.
        count = bundle.getDouble("intent.key.food.count")
        position = bundle.getInt("intent.key.food.position", -1)
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(FoodDetailViewModel::class.java).also {
            // An emission whose data is null is ignored, so the screen keeps whatever it last
            // showed.
            it.detailLoader?.asLiveData()?.observe(this, Observer { entity ->
                if (entity?.data != null) {
                    foodDetail = entity.data
                    computeCalories()
                    bindItems()
                }
            })
        }
    }

    private fun computeCalories() {
        // A unit that was passed in is kept as is. Only when none was passed does the first custom
        // unit become the default, with count 100 for a universal unit and 1 otherwise. With no
        // custom units, unit becomes empty and count becomes 1.
        if (unit.isNullOrEmpty()) {
            val entity = foodDetail?.customUnits?.firstOrNull()
            unit = entity?.unit ?: ""
            count = if (entity != null && entity.isUniversal) {
                100.0
            } else {
                1.0
            }
        }
        unitWeight = CalorieUtils.getCustomUnitValue(foodDetail?.customUnits, unit)
    }

    private fun bindItems() {
        // Nothing is shown until the detail has loaded, so a callback before then does nothing.
        val data = foodDetail ?: return

        collapsingToolbarLayout.title = data.name

        // The rows go in this order: info row, summary, then a divider, a header and element rows
        // for each nutrient, and the report row last.
        val models = ArrayList<ItemModel>()
        models.add(FoodDetailInfoModel(position, data, count, unit))
        models.add(FoodDetailSummaryModel(data, count, unitWeight))

        addNutritionItems(data, models)

        models.add(FoodDetailReportModel())

        adapter.setItems(models)
    }

    private fun addNutritionItems(data: FoodDetailData, models: ArrayList<ItemModel>) {
        // One scaled amount is computed for the current count and unit weight and shared by every
        // nutrient row.
        val scaledUnit = CalorieUtils.scaledAmount(count, unitWeight)
        addNutritionSection(data.carbon, models, scaledUnit, R.string.carbs)
        addNutritionSection(data.protein, models, scaledUnit, R.string.protein)
        addNutritionSection(data.fat, models, scaledUnit, R.string.fat)
        addNutritionSection(data.otherNutrition, models, scaledUnit, R.string.other)
    }

    private fun addNutritionSection(
            entity: NutritionEntity?,
            models: ArrayList<ItemModel>,
            scaledUnit: Double,
            @StringRes title: Int
    ) {
        // A missing nutrient adds no rows at all, not even its divider.
        if (entity == null) return

        val model = IngredientModel()
        models.add(DividerItemModel())
        model.title = getString(title)
        model.value = formatWeight(entity.amountPer100g, scaledUnit)
        models.add(model)

        addElements(scaledUnit, entity, models)
    }

    private fun addElements(scaledUnit: Double, entity: NutritionEntity, models: ArrayList<ItemModel>) {
        // A null element list adds nothing below the header.
        entity.elementList?.forEach { element ->
            val elementModel = IngredientModel()
            elementModel.title = element.elementName
            elementModel.value = formatWeight(element.amountPer100g, scaledUnit)
            elementModel.isElement = true
            models.add(elementModel)
        }
    }

    private fun formatWeight(weightPer100g: Double?, scaledUnit: Double): String {
        // Amounts are per 100 g, so the shown value is per100g / 100 × scaledUnit, truncated by
        // toInt. For example, 12.5 per 100 g with scaledUnit 150 gives 18.75, shown as 18. A null
        // amount shows 0.
        return getString(R.string.format_g, ((weightPer100g ?: 0.0) / 100 * scaledUnit).toInt().toString())
    }

    override fun onLazyLoad() {
        // Skipped when no food id was passed or the view model is not yet set.
        foodId?.let { viewModel?.loadFoodDetail(it) }
    }

    override fun getLayoutId() = R.layout.fragment_food_detail

    companion object {
        /**
         * The bundle becomes the fragment's arguments, which readArguments reads back.
         */
        fun newInstance(context: Context, bundle: Bundle?): FoodDetailFragment {
            return Fragment.instantiate(context, FoodDetailFragment::class.java.name, bundle) as FoodDetailFragment
        }
    }
}
