/*
 * Binds one plan card of the scale pager from a PlanListItem: title, a weeks and difficulty line,
 * the cover image and a premium badge. A click opens PlanDetailActivity with a shared-element
 * transition on the cover and passes the plan's fields as extras.
 */
package com.gartetro.keep.plan.mvp.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.data.model.schedule.PlanListEntity.PlanListItem
import com.gartetro.keep.domain.workout.WorkoutDifficultyUtils
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.activity.PlanDetailActivity
import com.gartetro.keep.plan.mvp.view.PlanViewPagerItemView

/**
 * Plan card in the scale view pager
 */
class PlanViewPagerItemPresenter (view : PlanViewPagerItemView) : BasePresenter<PlanViewPagerItemView, PlanListItem>(view) {

    @SuppressLint("SetTextI18n")
    override fun bind(model: PlanListItem) {
        view.findViewById<TextView>(R.id.title).text = model.name

        // The week count is passed as a string argument into the reward_weeks resource, and the
        // difficulty description follows after a middle dot.
        val unit = view.context.getString(R.string.reward_weeks, model.weekCount.toString())
        view.findViewById<TextView>(R.id.duration).text = "$unit · ${WorkoutDifficultyUtils.toDifficulty(model.difficulty).getDescription()}"

        view.findViewById<KeepImageView>(R.id.imgPlanCover).loadUrl(model.picture)

        // INVISIBLE rather than GONE keeps the badge's space, so free and paid cards share one
        // layout.
        if (model.isFree) {
            view.findViewById<ImageView>(R.id.premiumIcon).visibility = View.INVISIBLE
        } else {
            view.findViewById<ImageView>(R.id.premiumIcon).visibility = View.VISIBLE
        }

        // Each bind replaces the listener, so it always uses the latest model. The view's context
        // is cast to Activity, so the card must live in an Activity context or the cast throws.
        view.setOnClickListener {
            //Activity Transition Animation
            val imgPair = Pair.create<View, String>(view.findViewById<KeepImageView>(R.id.imgPlanCover), view.context.getString(R.string.transition_name_picture))

            //Set Animations
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(view.context as Activity,
                    imgPair)
            //Set Intents
            val intent = Intent(view.context, PlanDetailActivity::class.java)
            intent.putExtra("planId", model.id)
            intent.putExtra("planName", model.name)
            intent.putExtra("planCover", model.picture)
            // Sends the exact duration text that bind set above rather than rebuilding it from the
            // model.
            intent.putExtra("weeksInfo", view.findViewById<TextView>(R.id.duration).text.toString())
            intent.putExtra("isFree", model.isFree)

            //Start Activity with Animation
            ActivityCompat.startActivity(view.context, intent, options.toBundle())

        }
    }
}
