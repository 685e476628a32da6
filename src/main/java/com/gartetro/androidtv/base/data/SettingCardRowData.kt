package com.gartetro.androidtv.base.data

import com.gartetro.androidtv.base.R
import com.gartetro.androidtv.base.adapter.SettingCardAdapter
import com.gartetro.androidtv.base.model.SettingsModel

object SettingCardRowData {
    fun createAdapter(): SettingCardAdapter {
        val settingCardAdapter = SettingCardAdapter()
        for (settingsModel in buildSettingItems()) {
            settingCardAdapter.addSettingCard(settingsModel)
        }
        return settingCardAdapter
    }

    /**
     * Items are added as language, cache, terms, privacy, but their order values are 0, 3, 1, 2.
     * List position and order value differ.
     */
    private fun buildSettingItems(): List<SettingsModel> {
        val items: MutableList<SettingsModel> = ArrayList<SettingsModel>()
        
        val language = SettingsModel()
        language.setIconRes(R.drawable.ic_setting_language)
        language.setTitleRes(R.string.language)
        language.setOrder(0)
        items.add(language)
        
        val cache = SettingsModel()
        cache.setIconRes(R.drawable.ic_setting_cache)
        cache.setTitleRes(R.string.setting_cache)
        cache.setOrder(3)
        items.add(cache)
        
        val terms = SettingsModel()
        terms.setIconRes(R.drawable.ic_setting_terms)
        terms.setTitleRes(R.string.intl_terms_of_service)
        terms.setOrder(1)
        items.add(terms)
        
        val privacy = SettingsModel()
        privacy.setIconRes(R.drawable.ic_setting_privacy)
        privacy.setTitleRes(R.string.intl_privacy_policy)
        privacy.setOrder(2)
        items.add(privacy)
        
        return items
    }
}
