/*
 * Hosts one pull-to-refresh list whose loading is done by a TimelineListPresenter built from the
 * "timeline_type" and "paging_id" arguments. The presenter reports back through the callback
 * methods here, which stop the refresh or load-more spinner or show the empty view. Pulling down
 * or a lazy load hides the empty view and refreshes, and reaching the end loads more. The refresh
 * callback registered with the social service in initViews is removed in onDestroyView, which also
 * tears the presenter down. The entry action callbacks do nothing.
 */
package com.gartetro.social.timeline.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.SocialService
import com.gartetro.keep.commonui.framework.fragment.BaseFragment
import com.gartetro.keep.commonui.widget.pullrecyclerview.PullRecyclerView
import com.gartetro.social.R
import com.gartetro.social.timeline.callback.OnEntryActionCallback
import com.gartetro.social.timeline.callback.TimelineFragmentCallBack
import com.gartetro.social.timeline.presenter.TimelineListPresenter

/**
 * One timeline list; the type argument picks the view model, "paging_id" carries a user or entry id.
 */
class TimeLineFragment : BaseFragment(), TimelineFragmentCallBack, OnEntryActionCallback {
    private lateinit var recyclerView: PullRecyclerView
    private var presenter: TimelineListPresenter? = null
    /** A repeated tap on the main "timeline" tab reloads the list. */
    private val refreshCallback = { onLazyLoad() }

    override fun getLayoutId() = R.layout.fragment_timeline

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        recyclerView = contentView.findViewById(R.id.recyclerView)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setCanRefresh(true)
        recyclerView.setCanLoadMore(true)
        // requireArguments throws when no arguments were set, and newInstance always sets them;
        // "paging_id" may hold null.
        presenter = TimelineListPresenter(this, requireArguments().getInt("timeline_type"), arguments?.getString("paging_id"))
        recyclerView.setOnPullRefreshListener { onLazyLoad() }
        recyclerView.setLoadMoreListener { presenter?.loadMore() }
        // The callback is kept in a field so the very same object can be handed to removeCallback
        // in onDestroyView.
        KRouter.createService(SocialService::class.java)?.addCallback(refreshCallback)
    }

    override fun onLazyLoad() {
        // Hidden before each refresh so a list that now has entries drops the earlier empty state;
        // showEmptyView sets it again when needed.
        findViewById(R.id.emptyView).visibility = View.GONE
        presenter?.refresh()
    }

    override fun onLoadMoreFinished() = recyclerView.finishLoadMore()

    override fun onRefreshComplete() = recyclerView.stopRefresh()

    override fun onLoadMoreComplete() = recyclerView.finishLoadMore()

    override fun getTimelineRecyclerView() = recyclerView

    override fun showEmptyView() {
        findViewById(R.id.emptyView).visibility = View.VISIBLE
    }

    override fun onLoadComplete() = recyclerView.stopRefresh()

    override fun onAvatarClick(userId: String?) {}

    override fun onSendComment(replyContent: String?) {}

    override fun onDeleteComment(commentId: String?, position: Int) {}

    override fun onDestroyView() {
        super.onDestroyView()
        KRouter.createService(SocialService::class.java)?.removeCallback(refreshCallback)
        presenter?.onDestroyView()
    }

    companion object {
        /**
         * The extras are copied and the two keys written on top, so extras that already carry
         * either key are overridden; null extras leave just the two keys, with a null pagingId
         * stored as null.
         */
        fun newInstance(timelineType: Int, extras: Bundle?, pagingId: String?) = TimeLineFragment().apply {
            arguments = Bundle(extras ?: Bundle()).apply {
                putInt("timeline_type", timelineType)
                putString("paging_id", pagingId)
            }
        }
    }
}
