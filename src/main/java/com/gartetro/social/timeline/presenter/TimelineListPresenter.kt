/*
 * Turns a timeline view model's results into recycler view rows for a TimeLineFragment, which also
 * acts as the callback for empty, refresh and load-more states. refresh and loadMore set isRefresh
 * before asking the view model for data, and the observer reads that flag to decide whether to
 * replace or append rows and which completion callback to fire. entryGroups and articleModel carry
 * over between pages until a refresh clears them.
 */
package com.gartetro.social.timeline.presenter

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.social.EntryData
import com.gartetro.social.timeline.adapter.TimelineAdapter
import com.gartetro.social.timeline.callback.TimelineFragmentCallBack
import com.gartetro.social.timeline.fragment.TimeLineFragment
import com.gartetro.social.timeline.mvp.model.TimelineArticleModel
import com.gartetro.social.timeline.viewmodel.LikeAndCommentsViewModel
import com.gartetro.social.timeline.viewmodel.TimelineBaseViewModel
import com.gartetro.social.timeline.viewmodel.TimelineType
import com.gartetro.social.timeline.viewmodel.createViewModel

class TimelineListPresenter(private val fragment: TimeLineFragment, @TimelineType private val timelineType: Int, private var pagingId: String?) {
    private var viewModel: TimelineBaseViewModel? = null
    private var likeAndCommentsViewModel: LikeAndCommentsViewModel? = null

    private val adapter: TimelineAdapter
    private val callback: TimelineFragmentCallBack
    /**
     * Items built for each entry, keyed by entry id; a repeated id replaces the stored list, but
     * its items are still appended to the rows.
     */
    private val entryGroups = HashMap<String, MutableList<ItemModel>>()

    /**
     * Last article row seen, kept across load-more pages so that the next article can collapse it.
     */
    private var articleModel: TimelineArticleModel? = null
    private var isRefresh: Boolean = true

    /**
     * Must run after the fragment's view exists, because the observer is bound to its view
     * lifecycle owner.
     */
    init {
        this.callback = fragment

        initViewModels()
        observeViewModel()
        adapter = TimelineAdapter(fragment)
        callback.timelineRecyclerView!!.setAdapter(adapter)
    }

    private fun initViewModels() {
        viewModel = createViewModel(timelineType, fragment, pagingId)
        likeAndCommentsViewModel = ViewModelProviders.of(fragment).get(LikeAndCommentsViewModel::class.java)
    }

    private fun observeViewModel() {
        viewModel?.observe(fragment.viewLifecycleOwner, Observer {
            if (it.isSuccess) {
                renderEntries(it.data)
            } else {
                checkEmptyState()
            }
        })
    }

    private fun renderEntries(entries: List<EntryData>?) {
        // On a refresh with no entries, state is cleared, the empty view is shown, the adapter
        // gets an empty list with refresh true, and onRefreshComplete fires.
        val needClear = entries.isNullOrEmpty()
        val timelineItems = mutableListOf<ItemModel>()
        if (isRefresh) {
            articleModel = null
            entryGroups.clear()
            if (needClear) {
                showEmptyState()
            }
        }

        if (!needClear) {
            groupEntries(entries!!, entryGroups, timelineItems)
        }
        adapter.setItems(timelineItems, isRefresh)
        updateLoadState()
        if (timelineItems.size > 0) {

            // Only type 1, the follow view model in createViewModel, gets the load-more callback
            // and, on refresh, a scroll back to the top.
            if (timelineType == 1) {
                callback.onLoadMoreComplete()

                if (isRefresh) {
                    callback.timelineRecyclerView.scrollToPosition(0)
                }
            }
        }
    }

    private fun showEmptyState() {
        callback.showEmptyView()
    }

    private fun checkEmptyState() {
        // A failed request fires onLoadComplete only when nothing has been stored since the last
        // refresh; the refresh or load-more completion follows in every case.
        if (entryGroups.isEmpty()) {
            callback.onLoadComplete()
        }
        updateLoadState()
    }

    private fun updateLoadState() {
        if (isRefresh) {
            callback.onRefreshComplete()
        } else {
            callback.onLoadMoreFinished()
        }
    }

    private fun groupEntries(
        entries: List<EntryData>,
        groups: MutableMap<String, MutableList<ItemModel>>,
        result: MutableList<ItemModel>
    ) {
        for (entry in entries) {
            val items = entry.toItemModels()
            if (items.isEmpty()) {
                continue
            }

            // At most one article stays expanded within a run of articles. For [article A, article
            // B], A is collapsed when B arrives. For [A, post, B], the post resets the tracker, so
            // A is left as it is.
            if (items[0] is TimelineArticleModel) {
                articleModel?.expanded = false
                articleModel = items[0] as TimelineArticleModel
            } else {
                articleModel = null
            }
            groups[entry.id] = items
            result.addAll(items)
        }
    }


    fun refresh() {
        isRefresh = true
        viewModel?.resetPaging()
    }

    fun reload() {
        refresh()
    }

    /**
     * Re-runs the request with the current cursor, so it relies on the previous success having
     * moved that cursor.
     */
    fun loadMore() {
        isRefresh = false
        viewModel?.reload()
    }

     fun onDestroyView(){

     }
}
