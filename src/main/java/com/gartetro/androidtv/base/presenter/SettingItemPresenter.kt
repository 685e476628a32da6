/*
 * Fills a SettingCardView from a SettingsModel, using the model's icon and title as resource ids.
 * Items of any other type leave the card unchanged.
 */
package com.gartetro.androidtv.base.presenter

import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.Presenter

import com.gartetro.androidtv.base.R
import com.gartetro.androidtv.base.model.SettingsModel
import com.gartetro.androidtv.base.view.SettingCardView
import com.gartetro.keep.commonui.image.view.KeepImageView

class SettingItemPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(SettingCardView(parent.context))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        if (item is SettingsModel) {
            bindSetting(viewHolder?.view as SettingCardView, item)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }

    /**
     * Both values are resource ids, so nothing is fetched over the network and no text is
     * formatted.
     */
    private fun bindSetting(view: SettingCardView, model: SettingsModel) {
        view.findViewById<KeepImageView>(R.id.imgSetting).loadResource(model.iconRes)
        view.findViewById<TextView>(R.id.textPrimary).setText(model.titleRes)
    }
}
