package com.gartetro.keep.social

import android.content.Context
import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.component.AccountComponent

/** When the user last synced Facebook friends and phone contacts, as "x ago" texts (null before the first sync). */
class SyncTimeHelper private constructor() {

    fun getFacebookSyncText(): String? = textOf("facebook_sync_time")

    fun getContactsSyncText(): String? = textOf("contacts_sync_time")

    fun markFacebookSynced() = mark("facebook_sync_time")

    fun markContactsSynced() = mark("contacts_sync_time")

    private fun textOf(key: String): String? {
        val time = prefs()?.getLong(key, 0L) ?: 0L
        return if (time == 0L) null else DateUtils3.toRelativeTime(time)
    }

    private fun mark(key: String) = prefs()?.edit()?.putLong(key, System.currentTimeMillis())?.apply()

    private fun prefs() = AccountComponent.appContext?.getSharedPreferences("social_sync", Context.MODE_PRIVATE)

    companion object {
        val instance = SyncTimeHelper()
    }
}
