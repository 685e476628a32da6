package com.gartetro.keep.setting.mvp.presenter

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.commonui.utils.ProgressThemeHelper
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.setting.mvp.model.UserSettingModel
import com.gartetro.keep.setting.mvp.view.TrainingLevelHeaderView

class TrainingLevelHeaderPresenter(view: TrainingLevelHeaderView) :
        BasePresenter<TrainingLevelHeaderView, UserSettingModel>(view) {
    /**
     * Fills the current-level header with icon, trainer name, next-level tips and progress. The
     * progress is model.progress times 100, truncated by toInt, so 0.375 gives 37 and 0.999 gives
     * 99.
     */
    override fun bind(model: UserSettingModel) {
        with(view) {
            (findViewById<View>(R.id.imgCurrentLevelIcon) as KeepImageView)
                    .loadUrlWithPlaceholder(model.levelPictureUrl, R.drawable.img_badge_default)
            (findViewById<View>(R.id.textCurrentLevelName) as TextView)
                    .text = context.getString(R.string.trainer, model.levelName)
            (findViewById<View>(R.id.textNextLevelTips) as TextView)
                    .text = context.getString(R.string.gain_level_text, model.timeToNextLevel.toString(), model.nextLevelName)

            (findViewById<View>(R.id.progressBarTrainingLevel) as ProgressBar).progressDrawable =
                    ProgressThemeHelper.getProgressDrawable(context)

            (findViewById<View>(R.id.progressBarTrainingLevel) as ProgressBar
                    ).progress = (model.progress * 100).toInt()
        }
    }
}
