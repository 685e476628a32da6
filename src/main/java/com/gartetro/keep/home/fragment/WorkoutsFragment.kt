/*
 * Runs the workouts tab: a pull-to-refresh list of sections whose data comes from a
 * WorkoutsTabHelper. That helper is built around a WorkoutsViewModel and bound back to this
 * fragment, so it can call showWorkouts, showEmptyView and hideEmptyView. Every data load goes
 * through presenter.reload, which is called on lazy load, on pull-to-refresh, on any pay-status
 * change and from the empty-view retry button. The women variant uses a different layout in which
 * the toolbar fades and the top image slides as the list scrolls. Each time the tab becomes
 * visible it records a page-view event.
 */
package com.gartetro.keep.home.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.page.PageInfo
import com.gartetro.keep.page.PageTracker
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.fragment.BaseFragment
import com.gartetro.keep.commonui.framework.fragment.viewpager.callback.VisibilityAware
import com.gartetro.keep.commonui.widget.CustomToolbar
import com.gartetro.keep.domain.utils.CoinsPayStatus
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.home.helper.WorkoutsTabHelper
import com.gartetro.keep.home.itemmap.WorkoutsAdapter
import com.gartetro.keep.home.mvp.model.WorkoutsBaseModel
import com.gartetro.keep.home.viewmodel.WorkoutsViewModel
import com.gartetro.keep.workouts.search.SearchActivity
import kotlinx.android.synthetic.main.fragment_workouts.*

class WorkoutsFragment: BaseFragment(), VisibilityAware {
    // Assigned in initViews, so showWorkouts must not run before initViews or this lateinit access
    // throws.
    private lateinit var adapter: WorkoutsAdapter
    private var presenter: WorkoutsTabHelper? = null
    private var toolbar: CustomToolbar? = null
    private var topImage: ImageView? = null

    override fun getLayoutId(): Int {
        return if (AppVariant.isWomenApp) {
            R.layout.fragment_workouts_women_fitness
        } else
            R.layout.fragment_workouts
    }

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        // Creates the helper before view setup, because every call on presenter uses ?. and would
        // silently do nothing while it is still null.
        initViewModel()
        initViews()
        bindPresenter()
        initListeners()
    }

    private fun initViews() {
        ViewUtils.applyStatusBarPadding(context, findViewById(R.id.viewStatusBar))
        initToolbar()

        adapter = WorkoutsAdapter()
        // Starts the adapter with an empty list so the RecyclerView has valid data before the
        // first reload finishes.
        adapter.data = ArrayList<WorkoutsBaseModel>()
        recycleViewWorkouts.layoutManager = LinearLayoutManager(activity)
        recycleViewWorkouts.setAdapter(adapter)
        // Paging is off, so each reload delivers the whole section list at once.
        recycleViewWorkouts.setCanLoadMore(false)
        recycleViewWorkouts.setOnPullRefreshListener { presenter?.reload() }

        // The spinner stays up until showWorkouts or showEmptyView hides it.
        loadingView.visibility = View.VISIBLE

        // Reloads on every pay-status change; the status value itself is never used.
        CoinsPayStatus.observePayStatus(this, object : Observer<Int> {
            override fun onChanged(value: Int) {
                handleStatus(value)
            }

            fun handleStatus(status: Int?) {
                refreshData()
            }
        });

    }

    private fun initToolbar() {
        if (AppVariant.isWomenApp) {
            // The women layout may lack these views, so both fields stay nullable and later calls
            // on them through ?. are skipped.
            topImage = findViewById(R.id.imgTopView) as ImageView?
            toolbar = findViewById(R.id.customToolbar) as CustomToolbar?
            toolbar?.setBackgroundAlpha(0f)
        } else {
            titleBarWorkouts.setTitle(getString(if (AppVariant.isYogaApp) R.string.tab_explore else R.string.intl_tab_workouts))
            titleBarWorkouts.titleView.setTextColor(ContextCompat.getColor(context!!, R.color.purple))
            titleBarWorkouts.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
            titleBarWorkouts.rightIcon.setImageResource(R.drawable.ic_workouts_search)
            titleBarWorkouts.showRightIcon()
            titleBarWorkouts.rightIcon.setOnClickListener({
                SearchActivity.start(context!!)
            })
        }
    }

    private fun initListeners() {
        // Retry shows the spinner again before reloading, which matches the state set up in
        // initViews.
        layoutEmptyView.setButtonClickListener({
            loadingView.visibility = View.VISIBLE
            refreshData()
        })
        // The scroll effects below only apply to the women layout, whose toolbar and top image are
        // the only views they touch.
        if (!AppVariant.isWomenApp) {
            return
        }
        recycleViewWorkouts.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Uses the total vertical offset in pixels, not dy. For example, at 120 px
                // scrolled the top image moves to translationY -120 and so stays in step with the
                // content, while the toolbar picks its alpha from that same 120.
                val scrollY = recyclerView.computeVerticalScrollOffset()
                toolbar?.setAlphaWithScrollY(scrollY)
                topImage?.translationY = -scrollY.toFloat()
            }
        });
    }

    private fun initViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives
        // configuration changes of the fragment.
        val workoutsViewModer = ViewModelProviders.of(this).get(WorkoutsViewModel::class.java)
        presenter = WorkoutsTabHelper(workoutsViewModer)
    }

    private fun bindPresenter() {
        presenter?.bindFragment(this)
    }

    // The first data load happens here rather than in initViews.
    override fun onLazyLoad() {
        refreshData()
    }

    private fun refreshData() {
        presenter?.reload()
    }

    fun hideEmptyView() {
        layoutEmptyView.visibility = View.GONE
    }

    // A null list still hides the loading and empty views and shows the list, but it keeps
    // whatever rows were shown before.
    fun showWorkouts(workoutsBaseList: List<WorkoutsBaseModel>?) {
        loadingView.visibility = View.GONE
        layoutEmptyView.visibility = View.GONE
        recycleViewWorkouts.visibility = View.VISIBLE
        recycleViewWorkouts.stopRefresh()

        if (workoutsBaseList != null) {
            // Replaces the whole list and rebinds every row; there is no item-level diff.
            adapter.data = workoutsBaseList
            adapter.notifyDataSetChanged()
        }
    }

    fun showEmptyView() {
        loadingView.visibility = View.GONE
        layoutEmptyView.visibility = View.VISIBLE

        // The list is hidden and its refresh is stopped, so a pull-to-refresh in progress does not
        // keep spinning behind the empty view.
        recycleViewWorkouts.visibility = View.GONE
        recycleViewWorkouts.stopRefresh()
    }

    override fun setVisibleToUser(isVisibleToUser: Boolean) {
        // Logs only when the tab becomes visible; becoming hidden records nothing.
        if (isVisibleToUser) {
            val data = ArrayMap<String , Any>()
            data["type"] = "course";
            val pageInfo = PageInfo("page_explore", data)
            pageInfo.isHighPriority = true
            PageTracker.track(pageInfo)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
