package com.gartetro.keep.domain.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.net.URLEncoder

object AppInfoUtils {
    /**
     * The device model, URL-encoded so that it can travel in a header.
     */
    @JvmStatic
    fun encodeModel(): String = URLEncoder.encode(Build.MODEL ?: "Unknown", "UTF-8")

    @JvmStatic
    fun getVersionName(context: Context): String = packageInfo(context)?.versionName ?: ""

    @JvmStatic
    fun getVersionCode(context: Context): Int = packageInfo(context)?.versionCode ?: 0

    private fun packageInfo(context: Context) = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
