/*
 * Lets the user enter a food's name and calories by hand, or edit an entry passed in through the
 * fragment arguments. Arguments are read first and prefill the fields, then the title bar is
 * wired. Saving checks the input, builds a FoodListItem marked "manual" and posts it on the
 * EventBus. When both an item and a position came in, the post carries the position as well. The
 * hosting activity is then finished.
 */
package com.calnozo.calorie.io.food.add

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.gartetro.keep.common.utils.NumberUtils
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.data.model.calorie.FoodListItem
import com.gartetro.keep.utils.AppUtils
import com.calnozo.calorie.io.R
import com.calnozo.calorie.io.food.add.model.AddItemModel
import com.calnozo.calorie.io.food.add.model.AddItemPositionModel
import de.greenrobot.event.EventBus

/**
 * The two fields stay null when no arguments are given; the save handler reads both to choose
 * which event type to post.
 */
class FoodAddManuallyFragment : BaseFragment2() {
    private var position: Int? = null
    private var foodItem: FoodListItem? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_food_add_manually
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        bindFoodData()
        setupTitleBar()
    }

    private fun bindFoodData() {
        arguments.takeIf {
            it != null
        }?.also {
            // Bundle.getInt returns 0 for a missing key, so position is set whenever an arguments
            // bundle exists at all.
            position = it.getInt("intent.key.position")
            // Only an item with a calorie value above 0 fills the calories field; 0 or null leaves
            // it blank, so the user must type a value before saving.
            foodItem = it.getSerializable("intent.key.food.data") as FoodListItem?
        }

        foodItem?.let {
            requireView().findViewById<EditText>(R.id.editTextName).setText(it.name)
            if (it.calorie != null) {
                it.calorie?.takeIf { calorie ->
                    calorie > 0
                }?.also { calorie ->
                    requireView().findViewById<EditText>(R.id.editTextCalories).setText(calorie.toString())
                }
            }
        }
    }

    /**
     * Reads the views through requireView(), so it must run from initViews, once the layout
     * exists.
     */
    private fun setupTitleBar() {
        requireView().findViewById<CustomTitleBarItem>(R.id.titleBarAdd).apply {
            leftIcon.setOnClickListener {
                closePage()
            }
            rightText.setText(R.string.save)
            rightText.visibility = View.VISIBLE
            // context!! throws when the fragment is detached; this only runs during view setup,
            // while it is attached.
            rightText.setTextColor(ContextCompat.getColor(this@FoodAddManuallyFragment.context!!, R.color.light_green))
            rightText.setOnClickListener {
                val name = requireView().findViewById<EditText>(R.id.editTextName).text.trim().toString()
                // A blank or non-numeric entry must come back as 0 or less here, which fails the
                // check below and shows the check_data_tips toast instead of saving.
                val calories = NumberUtils.parseInt(
                    requireView().findViewById<EditText>(R.id.editTextCalories).text.trim().toString(), 0
                )

                // Both fields must be valid; for example, name "Apple" with calories "0" is
                // rejected.
                if (name.isNotEmpty() && calories > 0) {
                    FoodListItem().also {
                        it.name = name
                        it.calorie = calories
                        it.source = "manual"
                    }.let {
                        // Editing an existing entry posts its position along with the new data
                        EventBus.getDefault().post(
                            if (foodItem != null && position != null)
                                AddItemPositionModel(FoodAddItemModel(it), position!!)
                            else
                                AddItemModel(FoodAddItemModel(it))
                        )
                        // Closes the page only after the event is posted, so subscribers get the
                        // new item before the activity goes away.
                        closePage()
                    }
                } else {
                    ToastUtils.show(R.string.check_data_tips)
                }
            }
        }
        // Puts focus on the name field so typing starts there.
        requireView().findViewById<EditText>(R.id.editTextName).requestFocus()
    }

    private fun closePage() {
        // Hides the keyboard before finishing, so it does not stay open over the previous screen.
        AppUtils.hideKeyboard(activity)
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The args bundle becomes the fragment arguments, so it should use the
         * "intent.key.position" and "intent.key.food.data" keys that bindFoodData reads.
         */
        fun newInstance(context: Context, args: Bundle?): FoodAddManuallyFragment {
            return Fragment.instantiate(context, FoodAddManuallyFragment::class.java.name, args) as FoodAddManuallyFragment
        }
    }
}
