/*
 * Fills the avatar row of the action detail list from an ActionDetailAvatarModel. bind first picks
 * the row height: 87dp when the stats hold users and 0 when they don't, so an empty row takes no
 * space. Only the non-empty path goes on to bindStats, which writes the finished count and calls
 * bindPioneers to stack up to three avatars. The click listener is set in both cases and opens the
 * user list for the challenge id.
 */
package com.gartetro.feature.workout.action.mvp.presenter

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.action.mvp.model.ActionDetailAvatarModel
import com.gartetro.feature.workout.action.mvp.view.ActionDetailAvatarView
import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.utils.AvatarLoader
import com.gartetro.keep.data.model.training.ActionDetailEntity
import com.gartetro.keep.social.users.UserListFragment
import com.gartetro.keep.utils.AvatarFactory

class ActionDetailAvatarPresenter(view: ActionDetailAvatarView) : BasePresenter<ActionDetailAvatarView, ActionDetailAvatarModel>(view) {

    override fun bind(model: ActionDetailAvatarModel) {
        // dpToPx turns 87dp into pixels for this context, so the real height depends on screen
        // density.
        val expectHeight = ViewUtils.dpToPx(view.context, 87f)
        if (isStatsEmpty(model.statsData)) {
            view.layoutParams.height = 0
        } else {
            view.layoutParams.height = expectHeight
            model.statsData?.let {
                bindStats(it)
            }
        }
        // Set even when the row is collapsed to height 0, so the listener is always in place.
        view.setOnClickListener {
            UserListFragment.showUsers(view.context, model.challengeId, true)
        }
    }

    private fun bindStats(statsData: ActionDetailEntity.StatsEntity) {
        val finishedCount = statsData.finishedUserCount
        bindPioneers(statsData.users)
        view.findViewById<TextView>(R.id.textActionCompletedCount).text = finishedCount.toString()
        view.findViewById<TextView>(R.id.textActionCompletedInfo).setText(R.string.intl_completed)
    }

    private fun bindPioneers(list: List<ActionDetailEntity.UserAvatarWallEntity>) {
        val layoutActionPioneerView = view.findViewById<FrameLayout>(R.id.layoutActionPioneerView)
        // Cleared first so that a second bind on the same view does not add new avatars over the
        // earlier ones.
        layoutActionPioneerView.removeAllViews()
        // Caps the count at three: 5 users give 3, 2 users give 2, and none leaves the layout
        // empty.
        val maxCount = if (list.size < 3) list.size else 3
        // 倒序添加，使靠前的头像显示在上层
        for (index in 0 until maxCount) {
            val user = list[maxCount - 1 - index]
            // Gets the user's own list position, so list[0] is given 0 even though it is added
            // last.
            val avatarView = AvatarFactory.createAvatar(maxCount - 1 - index, view.context)
            avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
            AvatarLoader.loadAvatar(avatarView, user.avatar)
            layoutActionPioneerView.addView(avatarView)
        }
    }

    /**
     * True when stats is null, when users is empty as CollectionUtils judges it, or when the list
     * has no entries.
     */
    private fun isStatsEmpty(stats: ActionDetailEntity.StatsEntity?): Boolean {
        return (stats == null
                || CollectionUtils.isEmpty(stats.users)
                || stats.users!!.size <= 0)
    }
}
