/*
 * Routed comments page for one entry. It wires a CommentsAdapter and a CommentsPresenter to a
 * refreshable, load-more list and to a comment input view. User actions reach the fragment through
 * OnEntryActionCallback and are forwarded to the presenter with the entry id and d. The public
 * methods below let the presenter drive the list and input: ending the loading indicators, turning
 * load-more on or off, scrolling, resetting the input and showing the empty view.
 */
package com.gartetro.social.timeline.article

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chenenyu.router.Router
import com.chenenyu.router.annotation.InjectParam
import com.chenenyu.router.annotation.Route
import com.gartetro.keep.commonui.framework.fragment.BaseFragment
import com.gartetro.social.R
import com.gartetro.social.timeline.callback.OnEntryActionCallback
import kotlinx.android.synthetic.main.fragment_comments_layout.*

/**
 * Desc: 评论页
 */
@Route("keepintl://comments")
class CommentsFragment : BaseFragment(), OnEntryActionCallback {

    private lateinit var presenter: CommentsPresenter
    private lateinit var adapter: CommentsAdapter

    // Entry id and user id; the param injector looks these fields up by their names
    @InjectParam(key = "entry_id")
    private var a: String = ""
    @InjectParam(key = "userId")
    private var d: String = ""

    // Read-only view of a, used for every presenter call.
    val entryId: String
        get() = a

    // Params are injected before the presenter is built, so the presenter receives the routed
    // entry id rather than the field's default.
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        Router.injectParams(this)
        setupActionBar()
        adapter = CommentsAdapter()
        adapter.setEntryCallback(this)
        presenter = CommentsPresenter(entryId, adapter, this)
        recyclerView.setCanRefresh(true)
        recyclerView.setCanLoadMore(true)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(adapter)
        recyclerView.setLoadMoreListener {
            presenter.loadMore()
        }
        recyclerView.setOnPullRefreshListener {
            presenter.refresh(entryId)
        }
        commentView.setSocialClickListener(this)
    }

    private fun setupActionBar() {
        actionBar.leftIcon.setOnClickListener {
            activity?.finish()
        }
    }

    // The first load uses the same refresh path as pull-to-refresh.
    override fun onLazyLoad() {
        presenter.refresh(entryId)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_comments_layout
    }

    override fun onAvatarClick(userId: String?) {
    }

    // Ends the indicator for the load that finished: true stops pull-to-refresh, false ends
    // load-more.
    fun finishLoading(refresh: Boolean) {
        if (refresh) {
            recyclerView.stopRefresh()
        } else {
            recyclerView.finishLoadMore()
        }
    }

    // The reply carries d as the user id along with the entry id and the typed text.
    override fun onSendComment(input: String) {
        presenter.sendReply(entryId, d, input)
    }

    override fun onDeleteComment(commentId: String, position: Int) {
        presenter.deleteComment(entryId, commentId, position)
    }

    // Load-more is allowed only while not disabled; the list flag is the inverse of the argument.
    fun setLoadMoreDisabled(disabled: Boolean) {
        recyclerView.setCanLoadMore(!disabled)
    }

    fun scrollToTop() {
        recyclerView.smoothScrollToPosition(0)
    }

    // Clears the text and then re-enables input.
    fun resetCommentInput() {
        commentView.clearInput()
        enableCommentInput()
    }

    fun enableCommentInput() {
        commentView.enableInput()
    }

    fun setEmptyVisible(visible: Boolean) {
        emptyView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
