/*
 * Drives a comments list for one entry by reacting to three view-model results: loaded comment
 * pages, a sent comment and a deleted comment. Each result updates the shared adapter and tells
 * the fragment what to show. `refresh` and `loadMore` set `refreshing` before they request data,
 * and the comments observer reads that flag later to decide between replacing and appending.
 * `deleteComment` stores the row position that the delete observer removes once the server
 * confirms. Loaded pages also store the cursor that the next `loadMore` sends.
 */
package com.gartetro.social.timeline.article

import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountService
import com.gartetro.framework.services.Meta
import com.gartetro.keep.data.model.social.SocialCommentsEntity
import com.gartetro.social.timeline.mvp.model.DetailCommentModel
import com.gartetro.social.timeline.utils.TimelineDateUtils
import com.gartetro.social.timeline.viewmodel.LikeAndCommentsViewModel
import com.gartetro.social.timeline.viewmodel.TimelineCommentsViewModel

/**
 * Presenter for comments fragment
 */
class CommentsPresenter(
    private val entryId: String,
    private val adapter: CommentsAdapter,
    val fragment: CommentsFragment
) {

    private val commentsViewModel = ViewModelProviders.of(fragment).get(TimelineCommentsViewModel::class.java)
    private val likeAndCommentsViewModel = ViewModelProviders.of(fragment).get(LikeAndCommentsViewModel::class.java)
    /**
     * Null when no account service or user info is available; rows are then marked as the user's
     * own only if their author id is also null.
     */
    private val currentUserId: String? =
            KRouter.instance.createService(AccountService::class.java)?.getMeta()?.userInfo?.id
    private val meta: Meta? = KRouter.instance.createService(AccountService::class.java)?.getMeta()

    /**
     * Paging cursor; it stays empty until a non-empty page arrives, so a `loadMore` before that
     * sends "".
     */
    private var lastId = ""
    /**
     * Written by `deleteComment` and read when the delete result arrives, so a row is removed only
     * after the server confirms.
     */
    private var commentPosition = -1
    private var refreshing = false

    init {
        // `finishLoading` runs for every non-null result, failed ones included, so the loading
        // indicator stops even when nothing is shown.
        commentsViewModel.comments.observe(fragment, Observer { result ->
            if (result != null) {
                result.takeIf { it.isSuccess }?.data?.also {
                    showComments(it)
                }
                fragment.finishLoading(refreshing)
            }
        })

        // The response data carries the new comment's id; the text comes from `commentText` in the
        // view model, not from the response.
        likeAndCommentsViewModel.sendCommentResult.observe(fragment, Observer { response ->
            response?.takeIf { it.isSuccess }?.data?.also {
                appendComment(it.data)
            }
        })

        // A row is removed only when both the response and its payload report success.
        likeAndCommentsViewModel.deleteCommentResult.observe(fragment, Observer { response ->
            response?.takeIf { it.isSuccess }?.data?.takeIf { it.isOk() }?.also {
                removeCommentAt()
            }
        })

        // The empty view follows the adapter's count; zero or fewer rows shows it.
        adapter.setCountListener { count ->
            fragment.setEmptyVisible(count <= 0)
        }
    }

    private fun removeCommentAt() {
        adapter.removeComment(commentPosition)
    }

    /**
     * Builds the new row locally from the signed-in user's profile. Without user info nothing is
     * inserted, and the input is only re-enabled so the user can try again.
     */
    private fun appendComment(id: String) {
        meta?.userInfo?.also {
            val avatar = it.avatar
            val username = joinNonEmpty(it.firstName, it.lastName)
            val comment = DetailCommentModel(
                    it.id,
                    id,
                    avatar,
                    username,
                    likeAndCommentsViewModel.commentText,
                    TimelineDateUtils.currentIsoTimestamp(),
                    true)

            adapter.insertComment(comment)
            fragment.resetCommentInput()
            fragment.scrollToTop()
        } ?: let {
            fragment.enableCommentInput()
        }
    }

    private fun showComments(comments: SocialCommentsEntity) {
        val data = comments.data ?: return
        val commentsList = data.comments
        if (commentsList != null) {
            val isEmpty = commentsList.isEmpty()
            // An empty page leaves the cursor and load-more state as they were.
            if (!isEmpty) {
                lastId = data.lastId
                fragment.setLoadMoreDisabled(data.isLastPage)
            }
            val commentModels = toCommentModels(commentsList)
            // A refresh replaces the list and sets the empty view directly; a load-more appends.
            if (refreshing) {
                fragment.setEmptyVisible(isEmpty)
                adapter.replaceComments(commentModels)
            } else {
                adapter.appendComments(commentModels)
            }
        }
    }

    private fun toCommentModels(comments: List<SocialCommentsEntity.Comments>): List<DetailCommentModel> {
        val retList = ArrayList<DetailCommentModel>()
        for (comment in comments) {
            val author = comment.author
            // Comments without an author are dropped, so the result can be shorter than the input.
            if (author != null) {
                val model = DetailCommentModel(
                        author.id,
                        comment.id,
                        author.avatar,
                        author.name,
                        comment.text,
                        comment.createTime,
                        TextUtils.equals(currentUserId, author.id)
                )
                retList += model
            }
        }
        return retList
    }

    fun refresh(entryId: String) {
        refreshing = true
        commentsViewModel.reloadComments(entryId)
    }

    fun loadMore() {
        refreshing = false
        commentsViewModel.loadMoreComments(lastId)
    }

    fun sendReply(entryId: String, userId: String, reply: String?) {
        likeAndCommentsViewModel.sendComment(entryId, userId, reply)
    }

    /**
     * Returns "" only when both parts are missing; "Ann" and null give "Ann " with a trailing
     * space.
     */
    private fun joinNonEmpty(first: String?, last: String?): String {
        return if (first.isNullOrEmpty() && last.isNullOrEmpty()) {
            ""
        } else "${first.orEmpty()} ${last.orEmpty()}"

    }

    fun deleteComment(entryId: String, commentId: String, position: Int) {
        commentPosition = position
        likeAndCommentsViewModel.deleteComment(entryId, commentId)
    }
}
