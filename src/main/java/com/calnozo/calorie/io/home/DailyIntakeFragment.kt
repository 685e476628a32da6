/*
 * Shows one day's calorie intake and burn as a list. When the page becomes visible, it asks the
 * view model to load data for the timestamp from its arguments. The observed result is turned into
 * row models (summary chart, meal cards, workout entries, dividers) in a fixed order and handed to
 * DailyIntakeAdapter. The timestamp is read once in initViews and copied into every card, so each
 * card carries the same day.
 */
package com.calnozo.calorie.io.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.framework.fragment.viewpager.callback.VisibilityAware
import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.calorie.DailyIntakeDetailEntity
import com.calnozo.calorie.io.CalorieIOType
import com.calnozo.calorie.io.R
import com.calnozo.calorie.io.home.mvp.BurnedCaloriesModel
import com.calnozo.calorie.io.home.mvp.DailyActivityItemModel
import com.calnozo.calorie.io.home.mvp.DailyCardModel
import com.calnozo.calorie.io.home.mvp.DailyChartModel
import com.calnozo.calorie.io.home.mvp.DailyDividerModel

class DailyIntakeFragment : BaseFragment2(), VisibilityAware {
    /**
     * Assigned in setupRecyclerView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: DailyIntakeAdapter

    /**
     * Default until readArguments overwrites it. It is both the day whose data is loaded and the
     * time stamped on cards.
     */
    private var timestamp: Long = System.currentTimeMillis()
    private var viewModel: DailyIntakeViewModel? = null
    /**
     * Order matters: the adapter must exist before observeViewModel, because the observer writes
     * rows straight into it.
     */
    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        readArguments()
        setupRecyclerView()
        observeViewModel()
    }

    /**
     * Bundle.getLong returns 0 for a missing key, so the current-time fallback applies only when
     * the arguments bundle itself is null.
     */
    private fun readArguments() {
        timestamp = arguments?.getLong("intent.key.timestamp")
            ?: System.currentTimeMillis()
    }

    /**
     * Reloads every time the page is shown, not only the first time. Before observeViewModel runs,
     * viewModel is null and the call is skipped.
     */
    override fun setVisibleToUser(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            viewModel?.loadDailyIntake(timestamp)
        }
    }

    private fun setupRecyclerView() {
        adapter = DailyIntakeAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycleViewDaily).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycleViewDaily).adapter = adapter
    }

    private fun observeViewModel() {
        // ViewModelProviders scopes the view model to this fragment, and the observer is tied to
        // the fragment's lifecycle.
        viewModel = ViewModelProviders.of(this).get(DailyIntakeViewModel::class.java)
        viewModel?.dailyIntakeSource?.asLiveData()?.observe(this, Observer {
            // A null result, or one without data, is ignored and the current rows stay as they
            // are.
            val detail = it?.data ?: return@Observer
            dispatchDetail(detail)
        })
    }

    /**
     * Row order: chart, divider, meal cards, then burned header, workout rows, add-activity card
     * and divider. A null meal list leaves out the meals. A null workout list leaves out the whole
     * workout section, add-activity card included.
     */
    private fun dispatchDetail(detail: DailyIntakeDetailEntity.DailyIntakeDetail) {
        val items: ArrayList<ItemModel> = ArrayList()

        addSummaryItems(detail, items)
        detail.mealCalorieIns?.let {
            addMealItems(it, items)
        }
        detail.workoutCalorieBurned?.let {
            addWorkoutItems(it, items)
        }
        adapter.setItems(items)
    }

    private fun addSummaryItems(
        detail: DailyIntakeDetailEntity.DailyIntakeDetail,
        items: ArrayList<ItemModel>
    ) {
        // Missing totals show as 0 instead of failing.
        val model = DailyChartModel()
        model.calorieBalance = detail.calorieLeft ?: 0
        model.intakeCalorie = detail.calorieIntake ?: 0
        model.burnedCalorie = detail.calorieBurned ?: 0
        model.progressPercent = detail.burnCaloriePercent ?: 0
        val basics = detail.basicNutritionList
        // Names match ignoring case, so "carbon" also matches. An absent nutrient gives 0 intake
        // and 0 goal.
        val carbsIntake = findNutrient(basics, "Carbon")
        model.carbsIntake = carbsIntake?.intake ?: 0
        model.carbsGoal = carbsIntake?.recommendIntake ?: 0
        val proteinIntake = findNutrient(basics, "PROTEIN")
        model.proteinIntake = proteinIntake?.intake ?: 0
        model.proteinGoal = proteinIntake?.recommendIntake ?: 0
        val fatIntake = findNutrient(basics, "FAT")
        model.fatIntake = fatIntake?.intake ?: 0
        model.fatGoal = fatIntake?.recommendIntake ?: 0
        items.add(model)
        items.add(DailyDividerModel())
    }

    private fun addMealItems(
        mealIns: List<DailyIntakeDetailEntity.MealCalorieIns>,
        items: ArrayList<ItemModel>
    ) {
        for (meal in mealIns) {
            val model = DailyCardModel()
            // Compared to the enum name ignoring case, e.g. "Lunch" matches LUNCH. A type matching
            // none of the four still adds a card, with the model's defaults for icon, title and
            // ioType.
            if (meal.mealType.equals(CalorieIOType.BREAKFAST.name, true)) {
                model.iconRes = R.drawable.ic_daily_intake_breakfast
                model.title = getString(R.string.breakfast)
                model.ioType = CalorieIOType.BREAKFAST
            } else if (meal.mealType.equals(CalorieIOType.LUNCH.name, true)) {
                model.iconRes = R.drawable.ic_daily_intake_lunch
                model.title = getString(R.string.lunch)
                model.ioType = CalorieIOType.LUNCH
            } else if (meal.mealType.equals(CalorieIOType.DINNER.name, true)) {
                model.iconRes = R.drawable.ic_daily_intake_dinner
                model.title = getString(R.string.dinner)
                model.ioType = CalorieIOType.DINNER
            } else if (meal.mealType.equals(CalorieIOType.SNACKS.name, true)) {
                model.iconRes = R.drawable.ic_daily_intake_snacks
                model.title = getString(R.string.snacks)
                model.ioType = CalorieIOType.SNACKS
            }
            model.time = timestamp
            model.mealIns = meal
            items.add(model)
        }
    }

    private fun addWorkoutItems(
        workoutBurned: List<DailyIntakeDetailEntity.WorkoutCalorieBurned>,
        items: ArrayList<ItemModel>
    ) {
        // The header is added even for an empty workout list; that section then holds only the
        // header, the add card and the divider.
        items.add(BurnedCaloriesModel())
        for (burned in workoutBurned) {
            val model = DailyActivityItemModel()
            model.workoutBurned = burned
            model.timestamp = timestamp
            items.add(model)
        }
        // Built as a DailyCardModel with ACTIVITY_ADD, so the card factory draws the add-fitness
        // entry.
        val addActivityModel = DailyCardModel()
        addActivityModel.iconRes = R.drawable.ic_daily_intake_fitness
        addActivityModel.title = getString(R.string.add_fitness_activity)
        addActivityModel.ioType = CalorieIOType.ACTIVITY_ADD
        addActivityModel.time = timestamp
        items.add(addActivityModel)
        items.add(DailyDividerModel())
    }

    private fun findNutrient(
        basics: List<DailyIntakeDetailEntity.BasicNutrients>?,
        name: String
    ): DailyIntakeDetailEntity.BasicNutrients? {
        // The first match in list order wins; a null list returns null.
        return basics?.filter { it.name.equals(name, true) }?.firstOrNull()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_calorie_daily_intake
    }
}
