/*
 * Shows a dialog that sends the user to a store search for the app's own label. The shown-once
 * flag is set and saved as soon as it opens, before any answer. start is the entry point, and it
 * puts the opening page's name in the intent.
 */
package com.gartetro.keep.setting.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.featurebase.R

/** Points the user to the maker's apps in the store; shown once (WorkoutPromptCounter). source: the page that opened it. */
class RecommendAppsActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the dialog shows, so backing out or cancelling still counts as shown.
        PreferenceHub.notDeleteWhenLogoutDataProvider.let {
            it.isRiverTips = true
            it.save()
        }
        // The search term is the app label as the device shows it, URL-encoded. Cancel only
        // dismisses, and every dismissal finishes the activity.
        AlertDialog.Builder(this)
            .setMessage(R.string.recommend_apps_message)
            .setPositiveButton(R.string.intl_confirm) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(applicationInfo.loadLabel(packageManager).toString()))))
            }
            .setNegativeButton(R.string.intl_cancel, null)
            .setOnDismissListener { finish() }
            .show()
    }

    companion object {
        private const val KEY_SOURCE = "source"

        @JvmStatic
        fun start(context: Context, source: String) {
            context.startActivity(Intent(context, RecommendAppsActivity::class.java).putExtra(KEY_SOURCE, source))
        }
    }
}
