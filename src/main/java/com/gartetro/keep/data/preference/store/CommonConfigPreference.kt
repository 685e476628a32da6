/*
 * Caches a set of configuration values in a private preferences file and stores each string list
 * as JSON. init opens the file and calls onReset, which loads every field and supplies defaults
 * for the host lists, redirect schema and share config. Callers then edit the properties and call
 * save, which writes them all in one asynchronous apply.
 */
package com.gartetro.keep.data.preference.store

import android.content.Context
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.data.preference.BasePreferenceStore

class CommonConfigPreference(context: Context) : BasePreferenceStore() {
    var androidPlayerConfig: String? = null
    var imageHosts: List<String>? = null
        /**
         * Only onReset assigns this, so save always writes back the list that was loaded.
         */
        private set
    var videoHosts: List<String>? = null
    var phoneWhiteList: List<String>? = null
    var adsWhiteList: List<String>? = null
    var registerRedirectSchema: String? = null
    var planGuidingDistinct: Boolean = false
    var shareConfig: String? = null

    init {
        this.preferences = context.getSharedPreferences(
            "common_config_sharepererence",
            Context.MODE_PRIVATE
        )
        onReset()
    }

    fun save() {
        val editor = preferences.edit()
        // An empty player config is not written, so the value already stored survives the save.
        if (!TextUtils.isEmpty(androidPlayerConfig)) {
            editor.putString("android_player_config", androidPlayerConfig)
        }
        editor.putString("image_host_list", JsonUtils.toJson(imageHosts))
        editor.putString("video_host_list", JsonUtils.toJson(videoHosts))
        editor.putString("ads_white_list", JsonUtils.toJson(adsWhiteList))
        editor.putString("phone_register_white_list", JsonUtils.toJson(phoneWhiteList))
        editor.putString("register_redirect_schema", registerRedirectSchema)
        editor.putString("share_config", shareConfig)
        editor.putBoolean("plan_guiding_distinct", planGuidingDistinct)
        editor.apply()
    }

    override fun onReset() {
        androidPlayerConfig = preferences.getString("android_player_config", null)
        // The TypeToken captures the full List<String> type, which a plain class literal can't
        // express after generic erasure.
        val type = object : TypeToken<List<String>>() {}.type
        imageHosts = preferences.getString("image_host_list", null).let {
            // A missing or empty entry yields the two default hosts, and once saved those defaults
            // are stored as JSON.
            if (it.isNullOrEmpty()) defaultHostList() else JsonUtils.fromJson(it, type)
        }
        videoHosts = preferences.getString("video_host_list", null).let {
            if (it.isNullOrEmpty()) defaultHostList() else JsonUtils.fromJson(it, type)
        }
        // Unlike the host lists, an absent key leaves the field as it is, so a reset keeps the
        // in-memory white list.
        preferences.getString("ads_white_list", null)?. let { adsWhiteList = JsonUtils.fromJson(it, type) }
        preferences.getString("phone_register_white_list", null)?. let { phoneWhiteList = JsonUtils.fromJson(it, type) }
        registerRedirectSchema = preferences.getString("register_redirect_schema", "keepintl://main/plan")
        shareConfig = preferences.getString("share_config", defaultShareConfig())
        planGuidingDistinct = preferences.getBoolean("plan_guiding_distinct", false)
    }

    private fun defaultHostList(): List<String> {
        return listOf("http://static1.cdn.example", "https://static1.cdn.example")
    }

    fun resetShareConfig() {
        // Changes only the in-memory value, so save must follow to persist it.
        shareConfig = defaultShareConfig()
    }

    private fun defaultShareConfig(): String {
        return "{\"DEF\":\"Whatsapp,Facebook,Twitter,SMS,Email,More\",\"US\":\"Whatsapp,Snapchat,Facebook,Twitter,Messenger,SMS,Email,More\",\"CN\":\"Wechat,QQ,SMS,Email,More\",\"KR\":\"Kakao,Line,Facebook,SMS,Email,More\",\"JP\":\"Line,Facebook,SMS,Email,More\",\"RU\":\"VK,Whatsapp,Facebook,SMS,Email,More\"}"
    }

    fun clearData() {
    }
}
