/*
 * Shows the favorite-workouts list by connecting the shared workout-fragment base class to
 * FavoriteViewModel. initViews binds the back button, gets the ViewModel, turns off
 * pull-to-refresh and hands the favorites LiveData to bindData. Every onResume then calls refresh,
 * which shows loading and asks the ViewModel to reload. showEmptyView and hideEmptyView switch
 * between the empty view and the list, so only one of them is visible.
 */
package com.gartetro.keep.workouts.favorite

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.commonui.widget.KeepEmptyView
import com.gartetro.keep.commonui.widget.pullrecyclerview.PullRecyclerView
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.workouts.fragment.BaseWorkoutFragment

class FavoritesFragment : BaseWorkoutFragment() {
    private lateinit var viewModel: FavoriteViewModel

    override fun getRecyclerView(): PullRecyclerView {
        return requireView().findViewById(R.id.favoriteWorkouts)
    }

    override fun hideEmptyView() {
        val emptyView = requireView().findViewById<KeepEmptyView>(R.id.emptyView)
        emptyView.visibility = View.GONE
        val recyclerView = requireView().findViewById<PullRecyclerView>(R.id.favoriteWorkouts)
        recyclerView.visibility = View.VISIBLE
    }

    override fun onLoadFinished() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_favorite_workouts
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        val customTitleBarItem = requireView().findViewById<CustomTitleBarItem>(R.id.customTitleBarItem)
        customTitleBarItem.leftIcon.setOnClickListener { activity?.onBackPressed() }
        // ViewModelProviders scopes the ViewModel to this fragment, so the same instance and its
        // LiveData survive configuration changes.
        viewModel = ViewModelProviders.of(this).get(FavoriteViewModel::class.java)
        val recyclerView = requireView().findViewById<PullRecyclerView>(R.id.favoriteWorkouts)
        recyclerView.setCanRefresh(false)
        bindData(viewModel.getFavorites())
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume keeps the list current after the user returns from another
        // screen. It relies on initViews having assigned viewModel first.
        refresh()
    }

    override fun refresh() {
        showLoading()
        viewModel.refresh()
    }

    override fun showEmptyView() {
        val emptyView = requireView().findViewById<KeepEmptyView>(R.id.emptyView)
        emptyView.visibility = View.VISIBLE
        val recyclerView = requireView().findViewById<PullRecyclerView>(R.id.favoriteWorkouts)
        recyclerView.visibility = View.GONE
    }
}
