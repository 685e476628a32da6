/*
 * Shows a rate-the-app dialog over an activity with no view of its own. Either button sets the
 * rate-us flag, and the rate button then also opens the app's store page.
 */
package com.gartetro.keep.setting.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.featurebase.R

/** Asks the user to rate the app in the store; once answered, WorkoutPromptCounter stops asking. */
class RateUsActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Closing the dialog in any way finishes the activity; a dismissal without pressing a
        // button, such as back, leaves the flag unset.
        AlertDialog.Builder(this)
            .setMessage(R.string.rate_us_message)
            .setPositiveButton(R.string.rate_us) { _, _ ->
                markDone()
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            }
            .setNegativeButton(R.string.intl_cancel) { _, _ -> markDone() }
            .setOnDismissListener { finish() }
            .show()
    }

    /**
     * Writes the flag to the data kept across logout and saves it at once, before the store page
     * opens.
     */
    private fun markDone() {
        PreferenceHub.notDeleteWhenLogoutDataProvider.let {
            it.isRateUsTips = true
            it.save()
        }
    }
}
