/*
 * Lets the user pick an app language from a list and apply it. The adapter reports each selection
 * into language, which starts from the stored user language. Nothing is saved until the done
 * button is tapped, so leaving through the back icon discards the choice. Done clears the workout
 * and course caches, stores the language, logs an analytics event and restarts the app.
 */
package com.gartetro.keep.setting.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.LanguageUtil
import com.gartetro.keep.intl.analytics.Analytics
import com.gartetro.keep.schema.SchemaRouter
import com.gartetro.keep.setting.adapter.LanguageAdapter
import kotlinx.android.synthetic.main.activity_language.*

@Page
class LanguageActivity : BaseActivity() {

    // Read once when the activity is created, so tapping done with no selection applies the saved
    // language again.
    private var language: String = PreferenceHub.notDeleteWhenLogoutDataProvider.userLanguage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout: Int = com.gartetro.keep.featurebase.R.layout.activity_language
        setContentView(layout)
        custom_bar_language.getLeftIcon().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View): Unit {
                finish()
            }

        })
        custom_bar_language.getRightText().setVisibility(View.VISIBLE)
        custom_bar_language.getRightText().setText(ResourceHelper.getString(com.gartetro.keep.featurebase.R.string.intl_done))
        custom_bar_language.getRightText().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Both caches are emptied and the cleared state is saved before the language
                // changes and the app restarts.
                PreferenceHub.cacheProvider.workoutCache().clear()
                PreferenceHub.cacheProvider.courseCache().clear()
                PreferenceHub.cacheProvider.save()
                LanguageUtil.setUserLanguage(language)
                val parameters: HashMap<String, Any> = java.util.HashMap<String, Any>()
                parameters.put("language", language)
                Analytics.logEvent("language_confirm", parameters)
                // The restart comes last, so all earlier writes and the analytics call finish
                // before the app is torn down.
                SchemaRouter.restartApp(this@LanguageActivity)

            }

        })
        list_view_language.setLayoutManager(LinearLayoutManager(this))
        // The lambda only updates the field; a selection has no other effect until done is tapped.
        list_view_language.setAdapter(LanguageAdapter({ selectedLanguage -> language = selectedLanguage }))
    }


    companion object
}
