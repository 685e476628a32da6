package com.gartetro.keep.domain.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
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

    /**
     * Opens this app's page in the system settings, where its permissions can be granted.
     */
    @JvmStatic
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun getAndroidVersion(): String = Build.VERSION.RELEASE ?: ""

    /** The app's package and version, e.g. "com.example 1.2.0(120)". */
    @JvmStatic
    fun getAppInfo(context: Context): String = context.packageName + " " + getVersionName(context) + "(" + getVersionCode(context) + ")"

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun packageInfo(context: Context) = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
