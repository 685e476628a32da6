/*
 * Drives one ExoPlayer instance that plays a single URI into an optional PlayerView, with progress
 * callbacks, analytics and optional disk caching. setSource must come before start, because start
 * reads the lateinit uri. stop keeps the content position so the next start resumes there, and
 * release ends the player for good. Player state events set the playing flag, which starts or
 * stops a one-second timer that posts onProgress to the main thread. Media is read through the
 * shared cache factory when a cache directory is set and the cache is available, and otherwise
 * through a plain default data source.
 */
package com.gartetro.player

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.TransferListener
import com.gartetro.keep.logger.KeepLogger
import java.io.File
import java.util.Timer
import java.util.TimerTask

private const val TAG = "ExoPlayer"

/**
 * Buffer sizes in milliseconds for DefaultLoadControl: keep at least 3 s and at most 50 s
 * buffered, and need 2.5 s to begin playing or 3 s after a rebuffer.
 */
private const val DEFAULT_MIN_BUFFER_DURATION : Int = 3_000

private const val DEFAULT_MAX_BUFFER_DURATION : Int = 50_000

private const val DEFAULT_BUFFER_FOR_PLAYBACK : Int = 2_500

private const val DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER : Int = 3_000

@Suppress("WeakerAccess")
class VideoPlayerManager(private val context : Context) {
    /**
     * Built when the manager is constructed, so each manager owns its own player until release.
     */
    private val player : SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(
        DefaultRenderersFactory(context), DefaultTrackSelector(),
        DefaultLoadControl.Builder().setBufferDurationsMs(
            DEFAULT_MIN_BUFFER_DURATION,
            DEFAULT_MAX_BUFFER_DURATION,
            DEFAULT_BUFFER_FOR_PLAYBACK,
            DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER).createDefaultLoadControl()
    )

    /**
     * Posts listener callbacks to the main thread
     */
    private val mainHandler : Handler = Handler(Looper.getMainLooper())

    private lateinit var uri : Uri
    private var cacheDir : File? = null

    private var playerView : PlayerView? = null

    private var playerListener : PlayerListener? = null

    /**
     * Replaced on every setSource, so analytics state is per URI.
     */
    private var reporter : Reporter? = null

    /**
     * 是否在播放
     */
    fun isPlaying() : Boolean = playing

    /**
     * Hold the status of Player
     */
    private var playing : Boolean = false

    /**
     * Only onProgress is posted through mainHandler; the other callbacks run directly inside the
     * player event listener.
     */
    interface PlayerListener {
        fun onPlaying()

        fun onProgress(position : Long)

        fun onError(e : ExoPlaybackException?)

        fun onFinished()
    }

    /**
     * Holds a single listener; a new call replaces the previous one.
     */
    fun setPlayerListener(listener : PlayerListener) {
        playerListener = listener
    }

    /**
     * Progress callback, Repeats at a fixed frequency while playing
     */
    private val playCallbackManager : PlayCallbackManager = PlayCallbackManager {
        // Runs on the Timer thread once per second. The isPlaying check means a tick that runs
        // after playback stopped posts nothing.
        KeepLogger.debug(TAG, "progress: ${player.currentPosition}")
        if (isPlaying()) {
            playerListener?.let {
                mainHandler.post { it.onProgress(player.currentPosition) }
            }
        }
    }

    /**
     * Maintain progress callbacks [callbacks], [timer]
     */
    class PlayCallbackManager(private val callbacks : () -> Unit) {
        private var timerTask : TimerTask? = null
        private var timer : Timer? = null
        //Start a timed task
        fun start() {
            // Cancelling first keeps restarts from leaving a second timer running; a fresh Timer
            // is made each time because a cancelled one cannot schedule again.
            stop()
            timerTask = object : TimerTask() {
                override fun run() {
                    callbacks()
                }
            }
            timer = Timer()
            // Zero delay and a 1000 ms period: the first tick fires at once, then one every
            // second.
            timer?.scheduleAtFixedRate(timerTask, 0, 1000)
        }
        //Stop a timed task
        fun stop() {
            timerTask?.cancel()
            timer?.cancel()
        }
    }


    private val eventListener : Player.DefaultEventListener = object : Player.DefaultEventListener() {
        override fun onLoadingChanged(isLoading : Boolean) {
            KeepLogger.debug(TAG, "onLoadingChanged. isLoading:$isLoading")
        }

        override fun onPlayerStateChanged(playWhenReady : Boolean, state : Int) {
            KeepLogger.debug(TAG, "onPlayerStateChanged. playWhenReady: $playWhenReady  , playbackState: $state")
            when (state) {
                // READY while paused (playWhenReady false) does not mark playback as playing.
                Player.STATE_READY -> {
                    KeepLogger.debug(TAG, "play playing.")
                    if (playWhenReady) {
                        reporter?.reportFirstFrame()
                        updatePlaying(true)
                        playerListener?.onPlaying()
                    }
                }
                Player.STATE_ENDED -> {
                    KeepLogger.debug(TAG, "play finished.")
                    updatePlaying(false)
                    playerListener?.onFinished()
                }
                Player.STATE_BUFFERING -> KeepLogger.debug(TAG, "play buffering.")
                else -> KeepLogger.debug(TAG, "play other state: $state")
            }
        }

        // reportError also disarms the reporter, so a retry through start reports a new start.
        override fun onPlayerError(error : ExoPlaybackException?) {
            KeepLogger.debug(TAG, "onPlayerError. ${error?.message}")
            reporter?.reportError(error?.message)
            updatePlaying(false)
            playerListener?.onError(error)
        }
    }

    /**
     * Update the current player's playing status
     */
    private fun updatePlaying(isPlaying: Boolean) {
        // The flag alone decides whether the progress timer runs.
        playing = isPlaying
        if (playing) {
            playCallbackManager.start()
        } else {
            playCallbackManager.stop()
        }
    }


    /**
     * Set the uri of the incoming object
     */
    fun setSource(uri : Uri, playerView: PlayerView? = null) {
        // A null view plays without attaching any surface; the previous view reference is dropped
        // either way.
        this.playerView = playerView
        this.uri = uri
        reporter = Reporter(uri.toString(), TAG)
    }

    /**
     * bind eventListener，initialization，start play
     * must setSource before start a player
     */
    fun start() {
        KeepLogger.debug(TAG, "Player start，file:$uri")
        reporter?.reportStart()
        // The order matters: seek to the saved position, then prepare with resetPosition false so
        // the seek is kept.
        playerView?.player = player
        player.setSeekParameters(SeekParameters.CLOSEST_SYNC)
        player.seekTo(position)
        player.addListener(eventListener)
        player.prepare(createMediaSource(uri), false, false)
        player.setPlayWhenReady(true)
        // Marked playing before READY, so progress ticks begin right away.
        updatePlaying(true)
    }


    /**
     * Stops displaying the video.
     */
    fun stop() {
        KeepLogger.debug(TAG, "Player stop.")
        // Read before player.stop, so the next start resumes from here.
        position = player.contentPosition
        player.stop()
        updatePlaying(false)
        // Lets the next start send a fresh start event.
        reporter?.reset()
    }

    // Keep the progress information
    private var position : Long = 0L

    /**
     * Player is completely stopped and cannot be used anymore,
     * releasing resources.
     */
    fun release() {
        KeepLogger.debug(TAG, "Player release.")
        player.release()
        updatePlaying(false)
        // Clears the saved position and then releases the process-wide cache, which any other
        // manager using KeepCacheSourceFactory also relies on.
        position = 0
        KeepCacheSourceFactory.releaseCache()
    }


    /**
     * The cached path is tried only when this is non-null.
     */
    private fun hasCacheDir() : Boolean = cacheDir != null


    /**
     * 使用默认的数据源创建的MediaSource。
     */
    private fun createDefaultSource(uri : Uri) : MediaSource {
        val bandwidthMeter = DefaultBandwidthMeter()
        // The package name serves as the user agent, and the bandwidth meter is passed in as the
        // transfer listener.
        val dataSourceFactory = DefaultDataSourceFactory(context, context.packageName, bandwidthMeter as TransferListener)

        return ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

    /**
     * 使用缓存的数据源创建的MediaSource。
     */
    private fun createCachedSource(uri : Uri) : MediaSource? {
        if (KeepCacheSourceFactory.isCacheEnabled()) {
            // KeepCacheSourceFactory itself acts as the DataSource.Factory here.
            return ExtractorMediaSource.Factory(KeepCacheSourceFactory).createMediaSource(uri)
        }
        return null
    }

    /**
     * 创建媒体源
     */
    private fun createMediaSource(uri : Uri) : MediaSource {
        var mediaSource : MediaSource? = null
        if (hasCacheDir()) {
            mediaSource = createCachedSource(uri)
        }
        // Falls back to the default source when there is no cache directory or the cache is not
        // available.
        return mediaSource ?: createDefaultSource(uri)
    }
}
