/*
 * Debug screen for switching the API host between the two values ApiHostProvider returns for false
 * and true. A guided-step list shows the current host above a header and one checkable choice per
 * host. Clicking an action stores its title as the debug API host, after deleting the data folder
 * and clearing the cache. The process is then ended half a second later.
 */
package com.gartetro.androidtv.base.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.gartetro.androidtv.base.activity.BaseTVActivity
import com.gartetro.androidtv.base.utils.Utils
import com.gartetro.keep.data.http.ApiHostProvider
import com.gartetro.keep.data.model.common.DebugHostEntity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.file.FilePaths
import com.gartetro.keep.domain.utils.file.FileUtils
import java.io.File

class DebugActivity : BaseTVActivity() {

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second one.
        if (savedInstanceState == null) {
            val fragment = StepFragment().newInstance()
            GuidedStepSupportFragment.addAsRoot(this, fragment, android.R.id.content)
        }
    }
    //endregion

    class StepFragment : GuidedStepSupportFragment() {

        fun newInstance(): StepFragment {
            return StepFragment()
        }

        //region Guide
        override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
            return GuidanceStylist.Guidance("Switch API Host", "Current API Host: ${ApiHostProvider.getApiHost()}", null, null)
        }

        override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
            addHeader(actions, "Choose API Host")
            // Both choices share check set 10, so they behave as one radio group, and the one
            // equal to the current host starts checked.
            addChoice(actions, productionHost, isCurrentHost(productionHost))
            addChoice(actions, preReleaseHost, isCurrentHost(preReleaseHost))
        }

        override fun onGuidedActionClicked(action: GuidedAction?) {
            // The clicked action's title is used as the host string, and a null title becomes the
            // literal text "null".
            saveHost(action?.title?.toString() ?: "null")
        }

        private fun addHeader(actions: MutableList<GuidedAction>, head: String) {
            GuidedAction.Builder(context)
                .title(head)
                .infoOnly(true)
                .multilineDescription(true)
                .focusable(false)
                .build()
                .also { actions.add(it) }
        }

        private fun addChoice(actions: MutableList<GuidedAction>, choice: String, selected: Boolean) {
            val action = GuidedAction.Builder(context)
                .title(choice)
                .checkSetId(10)
                .build()
            action.isChecked = selected
            actions.add(action)
        }

        /**
         * Computed on each access, so the choices reflect ApiHostProvider at the moment the
         * actions are built.
         */
        private val productionHost: String
            get() = ApiHostProvider.getApiHost(false)

        private val preReleaseHost: String
            get() = ApiHostProvider.getApiHost(true)

        private fun isCurrentHost(host: String): Boolean {
            return ApiHostProvider.getApiHost() == host
        }

        private fun saveHost(host: String) {
            // Deletes everything under DATA_PATH and clears the context's cache before the new
            // host is stored.
            FileUtils.deleteDir(File(FilePaths.DATA_PATH))
            context?.also {
                Utils.clearCache(it)
            }

            DebugHostEntity().also {
                val apis = DebugHostEntity.ApisEntity()
                // Only the api entry takes the chosen host; show and apm are always set from the
                // false variants of the web and store hosts.
                apis.show = ApiHostProvider.getWebHost(false)
                apis.apm = ApiHostProvider.getStoreHost(false)
                apis.api = host
                it.apis = apis
                PreferenceHub.systemDataProvider.updateDebugHost(it)
            }
            // Restart by exiting so the new host takes effect
            Handler().postDelayed(Runnable { System.exit(0) }, 500L)
        }

        //endregion

        //region Lifecycle
        override fun onDestroyView() {
            super.onDestroyView()
        }
        //endregion

    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, DebugActivity::class.java)
            context.startActivity(intent)
        }
    }
}
