package com.gartetro.keep.setting.mvp.presenter

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.commonui.uilib.KeepFontTextView
import com.gartetro.keep.commonui.utils.ProgressThemeHelper
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.setting.mvp.model.TrainingLevelModel
import com.gartetro.keep.setting.mvp.view.TrainingLevelItemView

class TrainingLevelItemPresenter(view: TrainingLevelItemView) :
        BasePresenter<TrainingLevelItemView, TrainingLevelModel>(view) {
    /**
     * Binds one level row. The ratio is scaled by 100 and truncated, so 0.5 gives 50. The
     * threshold is shown as a raw number.
     */
    override fun bind(model: TrainingLevelModel) {
        val levelData = model.levelData
        with(view) {
            (findViewById<View>(R.id.imgItemLevelIcon) as KeepImageView)
                    .loadUrlWithPlaceholder(levelData.picture, R.drawable.img_badge_default)
            (findViewById<View>(R.id.textItemLevelDuration) as KeepFontTextView)
                    .text = levelData.threshold.toString()
            (findViewById<View>(R.id.textItemLevelReachedCount) as TextView)
                    .text = context.getString(R.string.reach_people_text, levelData.count.toString())
            (findViewById<View>(R.id.progressBarItemLevel) as ProgressBar).progress = (model.ratio * 100).toInt()
            (findViewById<View>(R.id.progressBarItemLevel) as ProgressBar).progressDrawable =
                    ProgressThemeHelper.getVerticalProgressDrawable(context)

            (findViewById<View>(R.id.textItemReachedDate) as TextView).text = if (levelData.isAchieved)
                // The text is set on every bind, empty when the level is not achieved, so a date
                // from an earlier bind on this view is always overwritten.
                levelData.achievedDate else ""

            (findViewById<View>(R.id.progressBarItemLevel) as ProgressBar).visibility = if (model.completed) View.GONE else View.VISIBLE
        }
    }
}
