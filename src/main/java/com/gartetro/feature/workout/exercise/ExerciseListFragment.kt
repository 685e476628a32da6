/*
 * Base list screen for exercises. Subclasses supply the presenter, the first lazy load asks it for
 * a refresh, and the presenter pushes pages back through updateList into the adapter.
 * Pull-to-refresh is off. Loading more is enabled only when the presenter reports more data, and
 * then the load-more listener requests the next page.
 */
package com.gartetro.feature.workout.exercise

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.exercise.adapter.ExerciseListAdapter
import com.gartetro.keep.commonui.framework.fragment.BaseFragment
import com.gartetro.keep.commonui.mvp.ListDataView
import com.gartetro.keep.commonui.mvp.PresenterBase
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.commonui.widget.pullrecyclerview.PullRecyclerView

open class ExerciseListFragment : BaseFragment(), ListDataView<Model> {

    /**
     * Subclasses must assign this before onLazyLoad or the load-more listener runs; reading it
     * earlier throws.
     */
    protected lateinit var presenter: PresenterBase<Model>
    private val adapter = ExerciseListAdapter()

    override fun getLayoutId() = R.layout.fragment_exercise_list

    override fun onLazyLoad() {
        presenter.refresh(true)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<CustomTitleBarItem>(R.id.listTitleBar).leftIcon.setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<PullRecyclerView>(R.id.exerciseListView).apply {
            recyclerView.setHasFixedSize(true)
            setLayoutManager(LinearLayoutManager(activity))
            setAdapter(this@ExerciseListFragment.adapter)
        }
        // Load-more starts disabled; updateList turns it on from the presenter's canLoadMore.
        requireView().findViewById<PullRecyclerView>(R.id.exerciseListView).setCanRefresh(false)
        requireView().findViewById<PullRecyclerView>(R.id.exerciseListView).setCanLoadMore(false)
        requireView().findViewById<PullRecyclerView>(R.id.exerciseListView).setLoadMoreListener {
            presenter.refresh(false)
        }
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    override fun updateList(list: MutableList<Model>?, isRefresh: Boolean, canLoadMore: Boolean) {
        // Only a load-more result needs finishLoadMore to close the pending load-more.
        if (!isRefresh) {
            requireView().findViewById<PullRecyclerView>(R.id.exerciseListView).finishLoadMore()
        }
        requireView().findViewById<PullRecyclerView>(R.id.exerciseListView).setCanLoadMore(canLoadMore)
        // A null list leaves the adapter's items as they are.
        list?.let { adapter.replaceItems(it, isRefresh) }
    }

}
