/*
 * Shows a workout's pioneer avatars and finished count in a strip. When the dynamic data is null
 * or has no pioneer users, the strip's height is set to 0 to collapse it. Otherwise the strip gets
 * an 87dp height and draws up to three avatars plus the completed count. A tap opens the workout's
 * pioneer list whether or not any data is shown.
 */
package com.gartetro.keep.workouts.intro

import android.view.View
import android.widget.ImageView
import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.commonui.utils.AvatarLoader
import com.gartetro.keep.data.model.training.WorkoutDynamicData
import com.gartetro.keep.data.model.training.workout.WorkoutPioneer
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter
import com.gartetro.keep.utils.AvatarFactory
import com.gartetro.keep.workouts.model.AvatarModel
import com.gartetro.keep.workouts.view.WorkoutIntroAvatarView

class WorkoutIntroAvatarPresenter(view: WorkoutIntroAvatarView) : BasePresenter<WorkoutIntroAvatarView, AvatarModel>(view) {
    override fun bind(model: AvatarModel) {
        val predefinedHeight = ViewUtils.dpToPx(view.context, 87f)

        if (hasNoPioneers(model.dynamicData)) {
            view.layoutParams.height = 0
        } else {
            view.layoutParams.height = predefinedHeight

            // hasNoPioneers returned false, so dynamicData is non-null at this point.
            bindDynamicData(model.dynamicData!!)
        }

        view.layoutIntroAvatar.setOnClickListener { SchemaRouter.openPioneerList(view.context, model.workoutId) }
    }

    private fun bindDynamicData(dynamicData: WorkoutDynamicData.DynamicData) {
        val stats = dynamicData.stats
        val finishedCount = stats.finishedCount
        val pioneerUsers = dynamicData.pioneerUsers

        bindPioneers(pioneerUsers)
        view.textCompletedCount.text = finishedCount.toString()
        view.textCompletedUnit.visibility = View.GONE
        view.textCompletedInfo.setText(R.string.intl_completed)
    }

    private fun bindPioneers(pioneers: List<WorkoutPioneer>) {
        // Old avatars are removed first, so repeated binds do not stack extra avatars.
        view.layoutPioneerView.removeAllViews()
        val maxCount = if (pioneers.size < 3) pioneers.size else 3
        for (i in 0 until maxCount) {
            // Avatars are added in reverse order: with 3 pioneers, i = 0, 1, 2 picks indices 2, 1,
            // 0, so the first pioneer is added last, and the factory receives the same index.
            val pioneer = pioneers[maxCount - i - 1]
            val avatarView = AvatarFactory.createAvatar(maxCount - i - 1, view.context)
            avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
            // The cast requires AvatarFactory to return a KeepImageView.
            AvatarLoader.loadAvatar(avatarView as KeepImageView, pioneer.avatar)
            view.layoutPioneerView.addView(avatarView)
        }
    }

    private fun hasNoPioneers(dynamicData: WorkoutDynamicData.DynamicData?): Boolean {
        return null == dynamicData || CollectionUtils.isEmpty(dynamicData.pioneerUsers) || dynamicData.pioneerUsers.size <= 0
    }
}
