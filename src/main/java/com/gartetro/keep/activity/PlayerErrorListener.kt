/*
 * On any player error, this listener switches the media config to prefer the IJK player, logs the
 * switch, and returns true to mark the error as handled.
 */
package com.gartetro.keep.activity

import com.gartetro.ijkplayer.MediaPlayerConfig
import com.gartetro.keep.logger.KeepLogger
import tv.danmaku.ijk.media.player.IMediaPlayer

internal object PlayerErrorListener : IMediaPlayer.OnErrorListener {
    override fun onError(player: IMediaPlayer?, what: Int, extra: Int): Boolean {
        MediaPlayerConfig.preferIjkPlayer()
        KeepLogger.log("IJKStatus", "Use IJK")
        return true
    }
}
