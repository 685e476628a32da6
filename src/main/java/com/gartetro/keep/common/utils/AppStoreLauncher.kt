package com.gartetro.keep.common.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens this app's page in the store app, or in the browser where no store app is installed.
 */
object AppStoreLauncher {

    @JvmStatic
    fun openAppStore(context: Context) {
        val packageName = context.packageName
        try {
            start(context, "market://details?id=$packageName")
        } catch (e: ActivityNotFoundException) {
            start(context, "https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    private fun start(context: Context, uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
