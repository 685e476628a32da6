/*
 * Shows a list of activity types that the user can pick from, and is started for a result through
 * Launcher. initViews runs three steps in order: it builds the adapter and RecyclerView, wires the
 * back icon, then loads the data. Each loaded entry gets its display name from CalorieUtils, is
 * wrapped in an ActivityTypeModel and is handed to TypeListAdapter. Tapping a row is handled by
 * TypeListItemPresenter, which sends the chosen sportId back to the host Activity.
 */
package com.calnozo.calorie.io.activity.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.utils.ActivityLauncher
import com.calnozo.calorie.io.CalorieUtils
import com.calnozo.calorie.io.R
import kotlinx.android.synthetic.main.fragment_activity_list.*

class ActivityListFragment : BaseFragment2() {
    // Set in setupRecyclerView, so any use before that throws an uninitialized-property error.
    private lateinit var adapter: TypeListAdapter

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        // This must run before loadActivityTypes, because that step calls adapter.updateData.
        setupRecyclerView()
        setupTitleBar()
        loadActivityTypes()
    }

    private fun setupRecyclerView() {
        adapter = TypeListAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    private fun setupTitleBar() {
        // The back icon closes the host Activity without setting a result.
        titleBarList.leftIcon.setOnClickListener {activity?.finish()}
    }


    private fun loadActivityTypes() {
        val items = ArrayList<ItemModel>()
        val activities = CalorieUtils.loadActivityList()
        // If loadActivityList returns null, nothing is added and the adapter keeps its empty
        // state.
        activities?.let {
            for (activity in it) {
                // Resolve the display name for each activity before showing it
                activity.activityName = CalorieUtils.getActivityName(context!!, activity.sportId)
                val model = ActivityTypeModel(activity)
                items.add(model)
                adapter.updateData(items)
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_activity_list

    companion object {
        @JvmField
        val LAUNCHER = Launcher()
    }

    class Launcher {
        fun launch(fragment: Fragment, requestCode: Int) {
            // An empty Bundle is passed, so the list needs no arguments, and requestCode marks the
            // result for the calling fragment.
            ActivityLauncher.startFragmentForResult(fragment, ActivityListFragment::class.java, Bundle(), requestCode)
        }
    }
}
