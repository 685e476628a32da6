/*
 * Supplies the settings row: a SettingCardAdapter filled with four fixed entries, namely language,
 * cache, terms of service and privacy policy. Each entry has an icon, a title resource and an
 * order value.
 */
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
     * The list is built in the order language, cache, terms, privacy, while their order fields are
     * 0, 3, 1, 2. createAdapter adds the items in list order, so any ordering by the order field
     * depends on code that reads it.
     */
    private fun buildSettingItems(): List<SettingsModel> {
        val items: MutableList<SettingsModel> = ArrayList<SettingsModel>()
        
        val language = SettingsModel()
        language.iconRes = R.drawable.ic_setting_language
        language.titleRes = R.string.language
        language.order = 0
        items.add(language)
        
        val cache = SettingsModel()
        cache.iconRes = R.drawable.ic_setting_cache
        cache.titleRes = R.string.setting_cache
        cache.order = 3
        items.add(cache)
        
        val terms = SettingsModel()
        terms.iconRes = R.drawable.ic_setting_terms
        terms.titleRes = R.string.intl_terms_of_service
        terms.order = 1
        items.add(terms)
        
        val privacy = SettingsModel()
        privacy.iconRes = R.drawable.ic_setting_privacy
        privacy.titleRes = R.string.intl_privacy_policy
        privacy.order = 2
        items.add(privacy)
        
        return items
    }
}
