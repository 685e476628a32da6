/*
 * Shows the insight list. initViews sets up the recycler view, the title bar and the view model in
 * that order, and onLazyLoad starts the network load whose result InsightStatusHelper turns into
 * rows. setupViewModel must run after setupRecyclerView, because the helper is built with the
 * adapter and takes the adapter's data list when it is constructed.
 */
package com.gartetro.feature.workout.insight

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.feature.workout.R
import com.gartetro.keep.commonui.framework.fragment.BaseFragment
import com.gartetro.keep.commonui.widget.CustomTitleBarItem

class InsightFragment : BaseFragment() {

    private lateinit var viewModel: InsightViewModel
    private lateinit var adapter: InsightAdapter
    private lateinit var statusHelper: InsightStatusHelper

    override fun getLayoutId(): Int {
        return R.layout.fragment_insight
    }

    companion object {
        fun newInstance(context: Context, bundle: Bundle?): InsightFragment {
            // Fragment.instantiate creates the fragment by class name and sets the bundle as its
            // arguments.
            return Fragment.instantiate(context, InsightFragment::class.java.name, bundle) as InsightFragment
        }
    }

    override fun initViews(rootView: View?, savedInstanceState: Bundle?) {
        setupRecyclerView()
        setupTitleBar()
        setupViewModel()
    }

    private fun setupRecyclerView() {
        val recyclerView: RecyclerView = requireView().findViewById(R.id.recycleViewInsight)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = InsightAdapter()
        // The empty list must be set before InsightStatusHelper is created, since the helper keeps
        // this same list and appends rows to it.
        adapter.data = ArrayList()
        requireView().findViewById<RecyclerView>(R.id.recycleViewInsight).adapter = adapter
    }

    private fun setupTitleBar() {
        val titleBar = requireView().findViewById<CustomTitleBarItem>(R.id.titleBarInsight)
        titleBar.leftIcon.setOnClickListener {
            activity?.finish()
        }
    }

    private fun setupViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the loader
        // survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(InsightViewModel::class.java)
        statusHelper = InsightStatusHelper(this, adapter, viewModel)
    }

    override fun onLazyLoad() {
        viewModel.loadInsight()
    }

}
