/*
 * Binds one full-width plan list entry: cover image with placeholder, name, a weeks-and-difficulty
 * line, a badge whose meaning depends on the running app variant, and a tap that opens
 * PlanDetailActivity. The detail screen gets the same weeks text that was displayed, read back
 * from the TextView when tapped.
 */
package com.gartetro.keep.plan.mvp.presenter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gartetro.keep.common.utils.App
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.data.model.schedule.PlanListEntity
import com.gartetro.keep.domain.utils.CoinsPayStatus
import com.gartetro.keep.domain.workout.WorkoutDifficultyUtils
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.activity.PlanDetailActivity
import com.gartetro.keep.plan.mvp.model.FullItemModel
import com.gartetro.keep.plan.mvp.view.PlanListFullItemView

class PlanListFullItemPresenter(view : PlanListFullItemView) : BasePresenter<PlanListFullItemView, FullItemModel>(view) {

    /**
     * An item counts as locked whenever CoinsPayStatus.checkPayInfo rejects its coinsPayInfo.
     */
    private fun isLocked(item: PlanListEntity.PlanListItem) : Boolean {
        return !CoinsPayStatus.checkPayInfo(item.coinsPayInfo)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(model: FullItemModel) {
        val item = model.itemData
        val imgCover = view.findViewById<KeepImageView>(R.id.imgPlanCover)
        imgCover.loadUrlWithPlaceholder(item.picture, R.drawable.place_holder)
        val textTitle = view.findViewById<TextView>(R.id.textPlanName)
        textTitle.text = item.name
        val textWeekInfo = view.findViewById<TextView>(R.id.textPlanWeeksInfo)
        // For weekCount 4 this is reward_weeks filled with "4", then " · ", then the difficulty
        // description. Concatenating text this way is what the SetTextI18n suppression covers.
        textWeekInfo.text = view.context.getString(R.string.reward_weeks,
                item.weekCount.toString()) + " · " + WorkoutDifficultyUtils.toDifficulty(item.difficulty).getDescription()
        // Only the training and women variants touch a badge, each its own view; any other variant
        // leaves both as the layout set them. INVISIBLE keeps the badge's space, unlike GONE.
        when(AppVariant.current){
            App.training -> {
                if (isLocked(item))
                    view.findViewById<ImageView>(R.id.lockLabel).visibility = View.VISIBLE
                else
                    view.findViewById<ImageView>(R.id.lockLabel).visibility = View.INVISIBLE
            }
            App.women -> {
                // In the women variant the premium icon depends only on isFree, not on the pay
                // status that decides the training lock.
                if (item.isFree)
                    view.findViewById<ImageView>(R.id.womenPreIcon).visibility = View.INVISIBLE
                else
                    view.findViewById<ImageView>(R.id.womenPreIcon).visibility = View.VISIBLE
            }
            else -> {}
        }
        // The listener captures item and textWeekInfo, so it sends the text shown at tap time
        // together with isFree.
        view.setOnClickListener {
            PlanDetailActivity.launch(view.context, item.id, item.name, item.picture,
                textWeekInfo.text.toString(), item.isFree)
        }
    }
}
