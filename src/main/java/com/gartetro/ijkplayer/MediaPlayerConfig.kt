/*
 * Chooses which media player implementation to build on the current device. loadConfig reads a
 * JSON object with an optional "precedence" list and per-device-model "ijk" and "system" lists.
 * createPlayer first looks up the device model in the per-model map and falls back to the first
 * precedence entry. Configuration must be loaded before createPlayer for it to take effect.
 */
package com.gartetro.ijkplayer

import android.os.Build
import org.json.JSONException
import org.json.JSONObject
import tv.danmaku.ijk.media.player.AndroidMediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

object MediaPlayerConfig {

    private val deviceModel: String by lazy { Build.MODEL }
    /**
     * Maps device model to player name. loadConfig and preferIjkPlayer only add or overwrite
     * entries and nothing removes them, so repeated loads accumulate.
     */
    private val playerWhiteList: MutableMap<String, String> by lazy { HashMap<String, String>() }

    /**
     * Only index 0 is ever read, so with the default list a device with no map entry gets the
     * system player.
     */
    private var playerPrecedence = arrayListOf("system", "ijk")

    fun loadConfig(configJson: String) {
        try {
            val jsonObject = JSONObject(configJson)
            val precedenceArray = jsonObject.optJSONArray("precedence")
            if (precedenceArray != null) {
                val precedence = precedenceArray.toStringList()
                // toStringList gives null rather than an empty list, so an absent or empty array
                // keeps the current precedence.
                if (precedence != null && precedence.isNotEmpty()) {
                    playerPrecedence = ArrayList(precedence)
                }
            }

            val ijkDeviceArray = jsonObject.optJSONArray("ijk")
            if (ijkDeviceArray != null) {
                val ijkDevice = ijkDeviceArray.toStringList()
                if (ijkDevice != null) {
                    for (device in ijkDevice) {
                        playerWhiteList[device] = "ijk"
                    }
                }
            }

            // Read after the "ijk" array, so a model listed in both ends up mapped to "system".
            val systemDeviceArray = jsonObject.optJSONArray("system")
            if (systemDeviceArray != null) {
                val systemDevice = systemDeviceArray.toStringList()
                if (systemDevice != null) {
                    for (device in systemDevice) {
                        playerWhiteList[device] = "system"
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun createPlayer(): IMediaPlayer {
        // For example, a model with no entry and precedence ["system","ijk"] yields
        // AndroidMediaPlayer, while an unrecognised name such as "exo" yields IjkMediaPlayer.
        return when (playerWhiteList[deviceModel] ?: playerPrecedence[0]) {
            "ijk" -> IjkMediaPlayer()
            "system" -> AndroidMediaPlayer()
            else -> IjkMediaPlayer()
        }
    }

    /**
     * This overrides any configured entry for this model, so later createPlayer calls return
     * IjkMediaPlayer.
     */
    fun preferIjkPlayer() {
        playerWhiteList[deviceModel] = "ijk"
    }
}
