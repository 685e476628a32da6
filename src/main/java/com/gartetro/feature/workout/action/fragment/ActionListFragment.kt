/*
 * Shows the list of exercise challenges. initViews builds an empty list, wires the back icon and
 * subscribes to the view model's actionListRequest. onLazyLoad asks the view model to refresh, and
 * the reply reaches the adapter only through that subscription.
 */
package com.gartetro.feature.workout.action.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.action.adapter.ActionListAdapter
import com.gartetro.feature.workout.action.mvp.model.ActionListItemModel
import com.gartetro.feature.workout.action.viewmodel.ActionViewModel
import com.gartetro.keep.commonui.framework.fragment.BaseFragment
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.data.model.training.ActionListEntity

class ActionListFragment : BaseFragment() {

    companion object {
        fun newInstance(context: Context, bundle: Bundle?): ActionListFragment {
            return Fragment.instantiate(context, ActionListFragment::class.java.name, bundle) as ActionListFragment
        }
    }

    private lateinit var viewModel: ActionViewModel
    private lateinit var adapter: ActionListAdapter

    /**
     * observeData assigns viewModel, which onLazyLoad later uses, so it has to run during
     * initViews.
     */
    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        initRecyclerView()
        initTitleBar()
        observeData()
    }

    private fun initRecyclerView() {
        adapter = ActionListAdapter()
        adapter.setData(ArrayList())

        requireView().findViewById<RecyclerView>(R.id.recycleViewActionList).run {
            layoutManager = LinearLayoutManager(context)
            // The qualified name is needed because inside run a bare adapter refers to
            // RecyclerView.adapter.
            adapter = this@ActionListFragment.adapter
        }
    }

    private fun initTitleBar() {
        requireView().findViewById<CustomTitleBarItem>(R.id.titleBarActionList).run {
            this.leftIcon.setOnClickListener {
                activity?.finish()
            }
        }
    }

    private fun observeData() {
        viewModel = ViewModelProviders.of(this)[ActionViewModel::class.java]
        // The fragment is the lifecycle owner, so updates arrive only while it is started and the
        // observer is removed on destroy.
        viewModel.actionListRequest.asLiveData().observe(this, Observer<ActionListEntity> { entity ->
            if (entity!!.data != null) {
                // Clearing first replaces the rows rather than appending. Three old rows followed
                // by a reply with two challenges leaves two rows, and an empty challenge list
                // leaves none.
                adapter.data.clear()
                val data = entity.data
                data.exerciseChallenges.forEach {
                    adapter.data.add(ActionListItemModel(it))
                }

                // The whole list may have changed, so every row is rebound.
                adapter.notifyDataSetChanged()
            }
        })
    }

    override fun onLazyLoad() {
        viewModel.refreshActionList()
    }

    override fun getLayoutId() = R.layout.fragment_action_list

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
