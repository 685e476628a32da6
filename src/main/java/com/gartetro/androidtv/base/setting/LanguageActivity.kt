package com.gartetro.androidtv.base.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import com.gartetro.androidtv.base.R
import com.gartetro.androidtv.base.activity.BaseTVActivity
import com.gartetro.androidtv.base.utils.Utils
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.LanguageUtil

class LanguageActivity : BaseTVActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LanguageActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on first creation; after recreation the existing step is restored, and adding it
        // again would put a second root on top.
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(this, StepFragment().newInstance(), android.R.id.content)
        }
    }

    class StepFragment : GuidedStepSupportFragment() {

        /**
         * Called on a throwaway instance; returns a new fragment with an empty argument bundle.
         */
        fun newInstance(): StepFragment {
            val args = Bundle()
            val fragment = StepFragment()
            fragment.arguments = args
            return fragment
        }

        override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
            return GuidanceStylist.Guidance(getString(R.string.language), getString(R.string.tv_choose_your_language), null, null)
        }

        override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
            val headerTitle = resources.getString(R.string.tv_choose_your_language)
            addHeaderAction(actions, headerTitle)

            LanguageUtil.getLanguageTypes().forEach {
                val lcid = formatLocale(it)
                // Checked only when the lang-country string matches the current language exactly,
                // e.g. lang "en" and country "US" give "en-US".
                val isChecked = (lcid == LanguageUtil.localeTag)
                addLanguageAction(actions, it.displayLang, lcid, isChecked)
            }
        }

        override fun onGuidedActionClicked(action: GuidedAction?) {
            // The header action carries no intent, so lcid is null and clicking it does nothing.
            val lcid = action?.intent?.getStringExtra("intent.key.lcid")
            if (lcid != null) {
                applyLanguage(lcid)
                // Reopens the main screen after the switch; if the fragment has no context,
                // nothing is opened.
                context?.let { Utils.openMainActivity(it) }
            }
        }

        private fun addHeaderAction(list: MutableList<GuidedAction>, title: String) {
            list.add(GuidedAction.Builder(context)
                    .title(title)
                    .infoOnly(true)
                    .multilineDescription(true)
                    .focusable(false)
                    .build())
        }

        private fun addLanguageAction(list: MutableList<GuidedAction>, language: String, lcid: String, isChecked: Boolean) {
            val intent = Intent()
            intent.putExtra("intent.key.lcid", lcid)
            val action = GuidedAction.Builder(context)
                    .title(language)
                    .intent(intent)
                    .checkSetId(10)
                    .build()
            action.isChecked = isChecked
            list.add(action)
        }

        private fun formatLocale(type: LanguageUtil.LanguageType) = type.lang + '-' + type.country

        private fun applyLanguage(lcid: String) {
            // Both caches are emptied and saved before the language is set, so nothing cached
            // under the previous language is kept.
            PreferenceHub.cacheProvider.primaryCache().clear()
            PreferenceHub.cacheProvider.secondaryCache().clear()
            PreferenceHub.cacheProvider.save()
            LanguageUtil.setUserLanguage(lcid)
        }

    }
}
