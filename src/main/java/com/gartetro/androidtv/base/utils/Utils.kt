package com.gartetro.androidtv.base.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Base64


import java.io.File
import java.util.Calendar

import org.json.JSONException
import org.json.JSONObject

object Utils {

    fun getUserIdFromToken(token: String?): String? {
        var userId: String? = null
        if (!TextUtils.isEmpty(token)) {
            // The token is split on dots and the second segment is used as the payload, e.g.
            // "h.p.s" gives "p".
            val splitToken = token!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            try {
                // A token with no second segment, or bad URL-safe Base64, lands in the outer catch
                // and returns null.
                val data = Base64.decode(splitToken[1], Base64.URL_SAFE)
                val jsonInfo = String(data, Charsets.UTF_8)
                try {
                    val jobjInfo = JSONObject(jsonInfo)
                    // A payload without "_id" also returns null.
                    userId = jobjInfo.getString("_id")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } catch (e: Exception) {
            }
        }
        return userId
    }

    fun isTokenExpired(token: String?): Boolean {
        if (!TextUtils.isEmpty(token)) {
            val splitToken = token!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            try {
                val data = Base64.decode(splitToken[1], Base64.URL_SAFE)
                val jsonInfo = String(data, Charsets.UTF_8)
                try {
                    val jsonObj = JSONObject(jsonInfo)
                    val exp = jsonObj.getLong("exp")
                    val now = Calendar.getInstance()
                    // exp is in seconds, so milliseconds are divided by 1000, e.g. now 1001000 ms
                    // is 1001 s, which is past exp 1000.
                    return now.timeInMillis / 1000 > exp
                } catch (e: JSONException) {
                }

            } catch (e: Exception) {
                return true
            }
        }
        // An empty token or a payload without "exp" counts as expired.
        return true
    }

    fun openMainActivity(context: Context) {
        val intent = Intent()
        intent.action = context.packageName + ".MainActivity"
        // Assignment replaces any existing flags rather than adding to them.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    fun clearCache(context: Context) {
        val cacheDir = context.cacheDir
        // Works on the directory that holds the cache directory; every entry except "lib" is
        // deleted.
        val parentFile = File(cacheDir.parent)

        if (parentFile.exists()) {
            for (temp in parentFile.list()) {
                if (temp != "lib") {
                    deleteRecursively(File(parentFile, temp))
                }
            }
        }
    }

    /**
     * Children are deleted first because a non-empty directory cannot be deleted; stops at the
     * first failure.
     */
    private fun deleteRecursively(file: File?): Boolean {
        if (file != null && file.isDirectory) {
            for (child in file.list()) {
                if (!deleteRecursively(File(file, child))) {
                    return false
                }
            }
        }
        // Paths containing these names are kept and reported as success, so the directory holding
        // them stays non-empty and its own delete returns false.
        if (file != null && file.toString().contains("NotDeleteWhenLogout.xml")) {
            return true
        }
        if (file != null && file.toString().contains("alarm.xml")) {
            return true
        }
        return file != null && file.delete()
    }
}
