/*
 * Shows community entries in a two-column staggered grid and sends user actions to two
 * fragment-scoped view models. Pull-to-refresh calls resetPaging, and its result replaces the list
 * through listLiveData. Load-more calls reload, and its page arrives through appendLiveData and is
 * added to the end. A failed refresh swaps the grid for errorView. A SocialService callback, held
 * while the view exists, scrolls to the top and starts a refresh, but only while this tab is
 * visible.
 */
package com.gartetro.social.community.list

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.SocialService
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.framework.fragment.viewpager.callback.VisibilityAware
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.TabInfo
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.TabInfo2
import com.gartetro.keep.commonui.widget.pullrecyclerview.PullRecyclerView
import com.gartetro.keep.data.model.social.EntryData
import com.gartetro.keep.page.PageInfo
import com.gartetro.keep.page.PageTracker
import com.gartetro.social.R
import com.gartetro.social.community.detail.CommunityDetailActivity
import com.gartetro.social.data.FeedSyncRepoFactory
import com.gartetro.social.timeline.viewmodel.LikeAndCommentsViewModel
import com.gartetro.social.timeline.widget.TabType
import kotlinx.android.synthetic.main.fragment_community.*

class CommunityFragment : BaseFragment2(), VisibilityAware {

    companion object {
        /**
         * Builds the pager tab entry: the id comes from the TabType, the position from its enum
         * ordinal, and no argument bundle is passed.
         */
        fun createTab(tabType: TabType): TabInfo2 {
            return TabInfo2(
                tabType.tabId(),
                TabInfo.Builder().setIndex(tabType.ordinal).build(),
                CommunityFragment::class.java,
                null)
        }
    }

    private lateinit var viewModel: CommunityViewModel
    // Set only by setVisibleToUser; it gates refreshWithAnim, so a SocialService callback does
    // nothing to a tab the user is not looking at.
    private var visible = false
    private lateinit var likeViewModel: LikeAndCommentsViewModel

    // Created with the fragment rather than its view, so it outlives view recreation. Its sync
    // listener is released in onDestroyView, and both lambdas receive the tapped EntryData.
    private val adapter = CommunityAdapter(
        FeedSyncRepoFactory().getFeedSyncRepository(),
        { handleItemClick(it) },
        { handleLikeClick(it)}
    )

    override fun setVisibleToUser(isVisibleToUser: Boolean) {
        visible = isVisibleToUser
        if (visible) {
            PageTracker.track(PageInfo("page_feed_community"))
        }
    }

    override fun getLayoutId() = R.layout.fragment_community

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // The view models are scoped to the fragment, so they survive configuration changes. The
        // observers are tied to viewLifecycleOwner, so they are dropped with the view and never
        // stack up on a recreated one.
        likeViewModel = ViewModelProviders.of(this).get(LikeAndCommentsViewModel::class.java)
        viewModel = ViewModelProviders.of(this).get(CommunityViewModel::class.java)
        viewModel.listLiveData.observe(viewLifecycleOwner, Observer {
            populateList(it)
        })
        viewModel.appendLiveData.observe(viewLifecycleOwner, Observer {
           appendList(it)
        })
        viewModel.refreshErrorEvent.observe(viewLifecycleOwner, Observer {
            showErrorView()
        })
        setupRecyclerView()
        setupErrorView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound function references compare equal, so the same callback can be removed in onDestroyView
        KRouter.createService(SocialService::class.java)?.addCallback(::refreshWithAnim)
    }

    override fun onDestroyView() {
        adapter.unregisterSyncListener()
        KRouter.createService(SocialService::class.java)?.removeCallback(::refreshWithAnim)
        super.onDestroyView()
    }

    private fun refreshWithAnim() {
        // Skipped while the tab is hidden; the jump to position 0 comes first, so the refresh
        // starts from the top of the list.
        if (visible) {
            communityRecyclerView.scrollToPosition(0)
            communityRecyclerView.startRefresh(true, true)
        }
    }

    private fun setupRecyclerView() {
        communityRecyclerView.apply {
            disableItemAnimator()
            setAdapter(this@CommunityFragment.adapter)
            setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
            // Every item gets the same offset on all four sides, so neighbours are twice the
            // offset apart: a 4px dimension puts columns 8px apart and 4px from the grid edges.
            addItemDecoration(object : RecyclerView.ItemDecoration() {

                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    this@CommunityFragment.resources.getDimensionPixelOffset(R.dimen.community_list_item_offset).let {
                        outRect.set(it, it, it, it)
                    }
                }
            })
            setOnRefreshingListener(object : PullRecyclerView.RefreshLoadListener {
                override fun onRefresh() {
                    // The view model marks this request as a refresh, so its result replaces the
                    // list through populateList.
                    viewModel.resetPaging()
                }

                override fun onLoadMore() {
                    // The view model marks this request as an append, so its result goes to
                    // appendList.
                    viewModel.reload()
                }
            })
        }
    }

    private fun setupErrorView() {
        errorView.setButtonClickListener {
            viewModel.resetPaging()
        }
    }

    private fun showListView() {
        errorView.visibility = View.GONE
        communityRecyclerView.visibility = View.VISIBLE
    }

    private fun showErrorView() {
        errorView.visibility = View.VISIBLE
        communityRecyclerView.visibility = View.GONE
    }

    private fun populateList(list: List<EntryData>) {
        showListView()
        communityRecyclerView.stopRefresh()
        // hasMore is read when the list arrives, so load-more is switched off once the server
        // returns no further paging value.
        communityRecyclerView.setCanLoadMore(viewModel.hasMore())
        adapter.replaceData(list)
    }

    private fun appendList(list: List<EntryData>) {
        communityRecyclerView.finishLoadMore()
        communityRecyclerView.setCanLoadMore(viewModel.hasMore())
        adapter.appendData(list)
    }

    private fun handleItemClick(data: EntryData) {
        context?.let {
            CommunityDetailActivity.start(it, data.id)
        }
    }

    private fun handleLikeClick(data: EntryData) {
        // Already-liked entries are ignored, so tapping never unlikes. The current likesCount and
        // the possibly null author id are passed on.
        if (data.liked) {
            return
        }
        likeViewModel.likeEntry(data.id, data.author?.id, data.likesCount)
    }

}
