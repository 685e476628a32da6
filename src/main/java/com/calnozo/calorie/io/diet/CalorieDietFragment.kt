/*
 * Shows the foods logged for one meal type on one day, with the meal's calorie total and
 * description. initData reads the date, meal type and first meal data from the arguments and
 * renders them. After that, DailyIntakeViewModel drives updates: a delete from the list calls
 * deleteFood, any delete result reloads the whole day, and each loaded day is filtered down to
 * this meal type and rendered again. Opening the add-food screen sets needRefresh, so onResume
 * reloads the day when the user comes back.
 */
package com.calnozo.calorie.io.diet

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.data.model.calorie.DailyIntakeDetailEntity
import com.calnozo.calorie.io.CalorieIOType
import com.calnozo.calorie.io.R
import com.calnozo.calorie.io.food.add.FoodAddActivity
import com.calnozo.calorie.io.home.DailyIntakeViewModel
import kotlinx.android.synthetic.main.fragment_calorie_diet.*

class CalorieDietFragment : BaseFragment2() {
    private lateinit var adapter: CalorieDietAdapter
    private var dateTimestamp: Long? = null
    private var calorieType: CalorieIOType? = null
    private var viewModel: DailyIntakeViewModel? = null
    // Set when the add-food screen is opened, so the day is reloaded on return
    private var needRefresh: Boolean = false
    // The order matters: renderMeals, called from initData, uses the lateinit adapter, so
    // initRecyclerView must assign it first.
    override fun initViews(contentView: View?, savedInstanceState: Bundle?) {
        initRecyclerView()
        initClick()
        initData()
        initViewModel()
    }

    private fun initRecyclerView() {
        ViewUtils.applyStatusBarPadding(context, toolbar)
        // The lambda reads viewModel only when it runs, so it works even though initViewModel
        // assigns viewModel later. Until then a delete does nothing.
        adapter = CalorieDietAdapter {
            viewModel?.deleteFood(it)
        }
        recycleView.apply {
            layoutManager = LinearLayoutManager(this@CalorieDietFragment.context)
        }
        recycleView.adapter = adapter

    }

    private fun initClick() {
        titleBarDiet.leftIcon.setOnClickListener {
            activity?.finish()
        }
        titleBarDiet.rightIcon.setOnClickListener {
            context ?: return@setOnClickListener
            // FoodAddActivity needs the meal type name, so without one nothing is opened.
            if (calorieType?.name.isNullOrEmpty()) return@setOnClickListener
            needRefresh = true
            FoodAddActivity.start(context!!, calorieType?.name!!, dateTimestamp);
        }
    }

    private fun initData() {
        // If arguments is null, the date stays null. Every later reload then falls back to the
        // current time.
        dateTimestamp = arguments?.getLong("intent.key.diet.date.timestamp")
        calorieType = arguments?.getSerializable("intent.key.diet.type") as CalorieIOType
        val mealCalorieIns = arguments?.getSerializable("intent.key.diet.data") as DailyIntakeDetailEntity.MealCalorieIns
        // Each resource on the meal type is optional and is applied only when it is non-null.
        calorieType?.apply {
            titleBarDiet.setTitle(getString(title))
            if (bgImage!= null)
            imgDietBg.loadResource(bgImage)
            if (icon != null)
            imgDietIcon.setImageResource(icon)
            if (context != null && bgImageMask != null)
            viewDietBgMask
                    .setBackgroundColor(ContextCompat.getColor(context!!, bgImageMask))
        }

        // Only this first render passes true for the fall-down animation. Reloads from the view
        // model render without it.
        renderMeals(mealCalorieIns, true)

    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(DailyIntakeViewModel::class.java)

        viewModel?.dailyIntakeSource?.asLiveData()?.observe(this, Observer {
            it ?: return@Observer
            if (it.data != null) {
                // Any loaded day clears the flag, so onResume does not reload the same data again.
                needRefresh = false
                // Meal types are matched ignoring case, so "breakfast" matches a name of
                // "BREAKFAST". With no match, the empty state is shown. With several matches, each
                // is rendered in turn, so the last one stays on screen.
                val meals = it.data!!.mealCalorieIns?.filter { mealIns -> mealIns.mealType.equals(calorieType?.name, true) }
                if (meals.isNullOrEmpty()) renderMeals(null)
                meals?.forEach { meal ->
                            renderMeals(meal)
                        }
            }
        })

        // Every delete result reloads the whole day. The updated list then arrives through the
        // dailyIntakeSource observer above.
        viewModel?.deleteFoodSource?.asLiveData()?.observe(this@CalorieDietFragment, Observer {
            viewModel?.loadDailyIntake(dateTimestamp ?: System.currentTimeMillis())
        })


    }

    // A null meal or empty foodMenus shows the add tip, an empty list and a value of 0. A missing
    // intakeCalorie is shown as 0.
    private fun renderMeals(mealCalorieIns: DailyIntakeDetailEntity.MealCalorieIns?, animation: Boolean? = false) {
        if (mealCalorieIns == null || mealCalorieIns.foodMenus.isNullOrEmpty()) {
            textAddTips.visibility = View.VISIBLE
            textDietValue.text = getString(R.string.calories_value_1_format, "0")
            adapter.updateData(ArrayList<DietFoodItem>())
        } else {
            textAddTips.visibility = View.GONE
            val calorieValue = mealCalorieIns.intakeCalorie ?: 0
            textDietValue.text = getString(R.string.calories_value_1_format, calorieValue.toString())
            textDietDesc.text = mealCalorieIns.getDealDesc(context!!)
            val data = ArrayList<DietFoodItem>().apply {
                mealCalorieIns.foodMenus?.forEach { item -> add(DietFoodItem(item)) }
            }
            // animation is nullable, so only an explicit true animates. Both null and false take
            // the plain update.
            if (animation == true) {
                recycleView.apply {
                    // The layout animation is set before updateData and scheduleLayoutAnimation so
                    // that the newly bound rows play it.
                    layoutAnimation = AnimationUtils.loadLayoutAnimation(this@CalorieDietFragment.context, R.anim.layout_anim_fall_down)
                }
                adapter.updateData(data)
                recycleView.scheduleLayoutAnimation()
            } else {
                adapter.updateData(data)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume does not reload because needRefresh starts false. The flag is set only
        // when the add-food screen is opened.
        if (needRefresh) {
            viewModel?.loadDailyIntake(dateTimestamp ?: System.currentTimeMillis())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_calorie_diet
    }

    companion object {
        /**
         * The bundle becomes the fragment's arguments, so it should carry the date, type and data
         * keys that initData reads.
         */
        fun newInstance(context: Context, bundle: Bundle?): CalorieDietFragment {
            return Fragment.instantiate(context, CalorieDietFragment::class.java.name, bundle) as CalorieDietFragment
        }
    }
}
