/*
 * Sets the header text to the keep_playlist string formatted with the app name through AppUtils.
 * The model's contents are not read, so every bind shows the same text.
 */
package com.gartetro.keep.workouts.intro

import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.utils.AppUtils
import com.gartetro.keep.workouts.model.MusicHeaderModel
import com.gartetro.keep.workouts.view.MusicPlaylistHeaderView

class MusicPlaylistHeaderPresenter(view : MusicPlaylistHeaderView) : BasePresenter<MusicPlaylistHeaderView, MusicHeaderModel>(view) {

    override fun bind(model: MusicHeaderModel) {
        view.setText(AppUtils.getStringWithAppName(view.context, R.string.keep_playlist))
    }
}
