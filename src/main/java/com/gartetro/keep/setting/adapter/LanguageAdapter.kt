/*
 * Lists the languages from LanguageUtil, checks the chosen one and reports a tap as a
 * "lang-country" tag. The display list and the selection map are both filled once in init from
 * LanguageUtil.getLanguageTypes. View holders read the map in bind and write to it on click. After
 * a click, notifyDataSetChanged rebinds every row, so only the tapped row shows the mark.
 */
package com.gartetro.keep.setting.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.commonui.utils.ActivityStyleUtils
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.domain.utils.LanguageUtil
import com.gartetro.keep.featurebase.R

class LanguageAdapter(private val onLanguageSelected: (String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val displayLanguageList = ArrayList<LanguageUtil.LanguageType>()

    // Selection state keyed by "lang-country" tag
    private val languageSelection = HashMap<String, Boolean>()

    init {
        displayLanguageList.addAll(LanguageUtil.getLanguageTypes())
        val supportedLanguageTags = LanguageUtil.getLanguageTypes().map {
            toLanguageTag(it)
        }
        for (language in supportedLanguageTags) {
            // Only a tag equal to LanguageUtil.userLanguage starts checked; if none equals it, no
            // row is checked until the user taps one.
            languageSelection.put(language, language == LanguageUtil.userLanguage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = ViewUtils.inflate(parent, R.layout.item_language)
        return LanguageViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LanguageViewHolder).bind(displayLanguageList[position])
    }

    override fun getItemCount(): Int {
        return displayLanguageList.size
    }

    private fun clearSelection() {
        // Only the values of existing keys are replaced, which leaves the map's structure
        // unchanged and so is allowed while iterating its keys.
        for (key in languageSelection.keys) {
            languageSelection.put(key, false)
        }
    }

    private fun toLanguageTag(language: LanguageUtil.LanguageType): String {
        // For example, lang "en" and country "US" give "en-US"; this same form is used for the map
        // keys and for the callback.
        return language.lang + "-" + language.country
    }

    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val languageText = itemView.findViewById<TextView>(R.id.text_language)
        private var selectedLanguage: LanguageUtil.LanguageType? = null

        init {
            // Relies on bind having set selectedLanguage before the row can be tapped. Clearing
            // the map first keeps exactly one tag true.
            itemView.setOnClickListener {
                clearSelection()
                languageSelection[toLanguageTag(selectedLanguage!!)] = true
                onLanguageSelected(toLanguageTag(selectedLanguage!!))
                notifyDataSetChanged()
            }
        }

        fun bind(language: LanguageUtil.LanguageType) {
            selectedLanguage = language
            showLanguageName(language)
            // Every tag was put into the map in init, so this lookup is non-null for rows drawn
            // from the same language list.
            val show = languageSelection[toLanguageTag(language)]!!
            val checkedImage = if (show) {
                if (AppVariant.isWomenApp) ActivityStyleUtils.getDrawable(itemView.context, R.drawable.ic_women_selected)
                else ActivityStyleUtils.getDrawable(itemView.context, R.drawable.remind_choose)
            } else null
            languageText.setCompoundDrawables(null, null, checkedImage, null)
        }

        private fun showLanguageName(language: LanguageUtil.LanguageType) {
            if (language == LanguageUtil.LanguageType.AUTO) {
                languageText.text = itemView.context.getString(R.string.system_language)
            } else {
                languageText.text = language.displayLang
            }
        }
    }
}
