/*
 * Binds one half-width plan card in a two-column grid, filling the same fields as the full-width
 * item plus column-dependent margins. The cover loads with a placeholder, the weeks line joins
 * week count and difficulty, and a variant-specific badge is shown or hidden. Tapping opens
 * PlanDetailActivity with the text the card displays.
 */
package com.gartetro.keep.plan.mvp.presenter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.gartetro.keep.common.utils.App
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.data.model.schedule.PlanListEntity
import com.gartetro.keep.domain.utils.CoinsPayStatus
import com.gartetro.keep.domain.workout.WorkoutDifficultyUtils
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.activity.PlanDetailActivity
import com.gartetro.keep.plan.mvp.model.HalfItemModel
import com.gartetro.keep.plan.mvp.view.PlanListHalfItemView

class PlanListHalfItemPresenter(view: PlanListHalfItemView) : BasePresenter<PlanListHalfItemView, HalfItemModel>(view) {

    /**
     * Locked means CoinsPayStatus.checkPayInfo rejects the item's coinsPayInfo; only the training
     * variant uses this.
     */
    private fun isLocked(item: PlanListEntity.PlanListItem): Boolean {
        return !CoinsPayStatus.checkPayInfo(item.coinsPayInfo)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(model: HalfItemModel) {
        val item = model.itemData
        val imgCover = view.findViewById<KeepImageView>(R.id.imgPlanCover)
        imgCover.loadUrlWithPlaceholder(item.picture, R.drawable.place_holder)
        val textTitle = view.findViewById<TextView>(R.id.textPlanName)
        textTitle.text = item.name
        val textWeekInfo = view.findViewById<TextView>(R.id.textPlanWeeksInfo)
        // With weekCount 12 the line reads reward_weeks filled with "12", then " · ", then the
        // difficulty description. The hard-coded separator is why SetTextI18n is suppressed.
        textWeekInfo.text = view.context.getString(R.string.reward_weeks,
                item.weekCount.toString()) + " · " + WorkoutDifficultyUtils.toDifficulty(item.difficulty).getDescription()
        // Training toggles lockLabel, women toggles womenPreIcon, and other variants leave both
        // untouched. Every branch sets VISIBLE or INVISIBLE explicitly, so a recycled card never
        // keeps the previous item's badge state.
        when (AppVariant.current) {
            App.training -> {
                if (isLocked(item))
                    view.findViewById<ImageView>(R.id.lockLabel).visibility = View.VISIBLE
                else
                    view.findViewById<ImageView>(R.id.lockLabel).visibility = View.INVISIBLE
            }
            App.women -> {
                // A free item hides the premium icon and a paid one shows it, whatever its coin
                // pay status.
                if (item.isFree)
                    view.findViewById<ImageView>(R.id.womenPreIcon).visibility = View.INVISIBLE
                else
                    view.findViewById<ImageView>(R.id.womenPreIcon).visibility = View.VISIBLE
            }
            else -> {
            }
        }
        (view.layoutParams as GridLayoutManager.LayoutParams).apply {
            // The cast needs this view inside a RecyclerView using GridLayoutManager, or it throws
            // ClassCastException. Left-column items get 16dp left and 3dp right, others the
            // reverse. Two items side by side get 16dp outer edges and 3 + 3 = 6dp between them.
            if (model.isLeftColumn) {
                // dpToPx converts with the current context's density, so the margins scale with
                // the screen.
                leftMargin = ViewUtils.dpToPx(view.context, 16f)
                rightMargin = ViewUtils.dpToPx(view.context, 3f)
            } else {
                leftMargin = ViewUtils.dpToPx(view.context, 3f)
                rightMargin = ViewUtils.dpToPx(view.context, 16f)
            }
        }
        // The click reads textWeekInfo when tapped and passes that text with id, name, picture and
        // isFree, so the detail screen gets what the card displayed.
        view.setOnClickListener {
            PlanDetailActivity.launch(view.context, item.id, item.name, item.picture,
                    textWeekInfo.text.toString(), item.isFree)
        }
    }
}
