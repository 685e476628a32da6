/*
 * Shows recent foods when the view opens, and searches foods by keyword page by page. The
 * next-page cursor comes from each search result. searchItems collects every page loaded for the
 * current keyword, so each render submits the whole list. An empty or failed search shows an empty
 * view whose button opens manual entry. Scrolling the list hides the keyboard.
 */
package com.calnozo.calorie.io.food.add

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.widget.KeepEmptyView
import com.gartetro.keep.commonui.widget.pullrecyclerview.PullRecyclerView
import com.gartetro.keep.data.model.calorie.FoodSearchEntity
import com.gartetro.keep.utils.AppUtils
import com.calnozo.calorie.io.R

class FoodSearchFragment : BaseFragment2() {

    private lateinit var adapter: FoodSearchAdapter
    private var viewModel: FoodSearchViewModel? = null

    private var keyword: String? = null
    /**
     * cursor null means the next search fetches the first page.
     */
    private var cursor: String? = null
    /**
     * Holds every search row loaded so far for the current keyword; recent-food renders never
     * change it.
     */
    private val searchItems = ArrayList<FoodSearchListItem>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_food_search
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        setupRecyclerView()
        setupListeners()
        observeViewModel()
        // viewModel is created in observeViewModel, so loadRecent must come after that call or the
        // safe call skips it silently.
        viewModel?.loadRecent()
    }

    private fun setupRecyclerView() {
        adapter = FoodSearchAdapter()

        requireView().findViewById<PullRecyclerView>(R.id.recycleViewFoodSearch).apply {
            setLayoutManager(LinearLayoutManager(this@FoodSearchFragment.context))
            setAdapter(this@FoodSearchFragment.adapter)
            setCanRefresh(false)
            setCanLoadMore(true)
        }
    }

    private fun setupListeners() {

        requireView().findViewById<PullRecyclerView>(R.id.recycleViewFoodSearch).apply {
            // Load-more searches the same keyword again, so search() keeps the stored cursor and
            // fetches the next page.
            setLoadMoreListener {
                keyword?.also { key ->
                    search(key)
                }
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any drag or fling hides the keyboard; only the idle state leaves it alone.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        AppUtils.hideKeyboard(activity)
                    }
                }
            })
        }

        requireView().findViewById<KeepEmptyView>(R.id.emptyViewFoodSearch).apply {
            setOnClickListener {
                AppUtils.hideKeyboard(activity)
            }
            setButtonClickListener {
                FoodAddManuallyActivity.start(this@FoodSearchFragment.context!!)
            }
        }
    }

    private fun observeViewModel() {
        viewModel = ViewModelProviders.of(this)
            .get(
                FoodSearchViewModel::class.java
            )

        // Ends the load-more spinner first. If there are no recent items, only the tips text is
        // shown and the list stays as it was.
        viewModel?.recentLiveData?.asLiveData()?.observe(this) { foodSearchEntity ->
            view?.findViewById<PullRecyclerView>(R.id.recycleViewFoodSearch)?.finishLoadMore()
            if (foodSearchEntity.data?.datas.isNullOrEmpty()) {
                view?.findViewById<TextView>(R.id.textSearchTips)?.visibility = View.VISIBLE
                return@observe
            }
            foodSearchEntity.data?.also { data ->
                renderItems(data.datas, true, false)
            }
        }

        viewModel?.searchLiveData?.result?.observe(this) {
            if (it.isSuccess) {
                val entity = it.data
                // Stores the scrollId so the next load-more asks for the following page.
                cursor = entity?.data?.scrollId
                // Search results with no items across loaded pages show the empty view, because
                // allowEmptyResult keeps its default of true.
                renderItems(entity?.data?.data, false)
            }

            // On an error the empty view is shown; finishLoadMore still runs after either branch.
            if (it.isError) {
                showEmptyView()
            }

            view?.findViewById<PullRecyclerView>(R.id.recycleViewFoodSearch)?.finishLoadMore()
        }
    }

    /**
     * For a search render (isRecent false), the new page is appended to searchItems and the
     * combined list replaces searchItems. For example, 20 stored rows plus 20 new ones submit 40.
     * A recent render submits only its own list. A null isRecent acts like true.
     */
    private fun renderItems(
        list: List<FoodSearchEntity.FoodSearchItem>?,
        isRecent: Boolean? = true,
        allowEmptyResult: Boolean? = true
    ) {
        view?.findViewById<TextView>(R.id.textSearchTips)?.visibility = View.GONE
        val items = ArrayList<FoodSearchListItem>()
        if (isRecent == false) items.addAll(searchItems)
        list?.forEach {
            items.add(FoodSearchListItem(it, keyword))
        }
        if (isRecent == false) {
            searchItems.clear()
            searchItems.addAll(items)
        }

        // Recent renders pass allowEmptyResult false, so an empty recent list still shows the list
        // view and not the empty view.
        if (items.isEmpty() && allowEmptyResult == true) {
            showEmptyView()
        } else {
            showResultList()
        }

        adapter.submitItems(items, isRecent)
    }

    /**
     * A null or empty text resets the cursor, clears the adapter and sets keyword to "" without a
     * request, so a later load-more has nothing to fetch.
     */
    fun search(text: String?) {
        if (text.isNullOrEmpty()) {
            cursor = null
            adapter.clear()
            keyword = ""
            return
        }

        // A new keyword restarts paging from the first page
        if (keyword != text) {
            cursor = null
            adapter.clear()
        }

        keyword = text
        text?.takeIf { it.length > 0 }?.also {
            // With no cursor this is a first-page request, so the rows kept for the previous
            // keyword are dropped before the results arrive.
            if (cursor == null) searchItems.clear()
            viewModel?.search(text, cursor)
        }
    }

    private fun showEmptyView() {
        view?.findViewById<KeepEmptyView>(R.id.emptyViewFoodSearch)?.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the list's layout space while the empty view is shown.
        view?.findViewById<PullRecyclerView>(R.id.recycleViewFoodSearch)?.visibility = View.INVISIBLE
    }

    private fun showResultList() {
        view?.findViewById<KeepEmptyView>(R.id.emptyViewFoodSearch)?.visibility = View.INVISIBLE
        view?.findViewById<PullRecyclerView>(R.id.recycleViewFoodSearch)?.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(context: Context, args: Bundle? = null): FoodSearchFragment {
            return Fragment.instantiate(context, FoodSearchFragment::class.java.name, args) as FoodSearchFragment
        }
    }
}
