/*
 * Binds a friend-rank row by stacking one avatar per ranked user into the avatar container,
 * showing the rank count, and routing taps to the friends schema. The avatars are rebuilt from
 * scratch on every bind.
 */
package com.gartetro.feature.workout.insight.presenter

import android.widget.FrameLayout
import android.widget.TextView
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.insight.InsightHelper
import com.gartetro.feature.workout.insight.model.InsightFriendRankModel
import com.gartetro.feature.workout.insight.view.InsightFriendRankView
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.utils.AvatarLoader
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.utils.AvatarFactory

class InsightFriendRankPresenter(view: InsightFriendRankView) :
    BasePresenter<InsightFriendRankView, InsightFriendRankModel>(view) {

    override fun bind(model: InsightFriendRankModel) {
        // Clearing first matters because bind can run again on a reused view; without it, avatars
        // from an earlier model would pile up in the container.
        view.findViewById<FrameLayout>(R.id.avatarContainer)?.removeAllViews()
        // index counts down while the list is walked in reverse, so each avatar keeps its original
        // position. For three users the indices go 2, 1, 0, and the first-ranked avatar is added
        // last, so it draws on top in the FrameLayout.
        var index = model.friendRanking.size - 1
        for (user in model.friendRanking.reversed()) {
            // The entry flagged isYou gets the themed avatar; every other user gets the plain one.
            val avatarIV = if (user.isYou) {
                AvatarFactory.createThemedAvatar(index, view.context)
            } else {
                AvatarFactory.createAvatar(index, view.context)
            }
            index--
            AvatarLoader.loadAvatar(avatarIV, user.avatar)
            view.findViewById<FrameLayout>(R.id.avatarContainer)
                ?.addView(avatarIV)
        }
        val tvRank = view.findViewById<TextView>(R.id.rankTitle)
        InsightHelper.showCountInsight(model.rank, tvRank)
        // Tapping anywhere on the row opens the friend ranking, passing model.isTrainingRanking
        // along.
        view.setOnClickListener {
            // this_week is fixed at 0, and training_time is 1 when isTrainingRanking is true and 0
            // otherwise.
            SchemaRouter2.openSchema(view.context, "keepintl://friends?this_week=0&training_time=" + (if (model.isTrainingRanking) "1" else "0"))
        }
    }
}
