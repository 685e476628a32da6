/*
 * Shows a preview of one exercise. bind stores the exercise and flags, fills the title, the HTML
 * description and a strip of covers, and sizes the video area on pre-draw. It then picks a video
 * by gender, builds a downloader for it, and either plays the finished file or starts the
 * download. Progress updates a circular bar. When the download completes, the local file is
 * checked for existence and hash before the texture player gets it, and the player loops the video
 * muted. Errors show a confirm dialog only while the host lifecycle is resumed, and the owner
 * calls release to free the player and the WebView.
 */
package com.gartetro.feature.workout.training.preview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.gartetro.download.DownloadInfo
import com.gartetro.download.DownloadListener
import com.gartetro.download.Downloader
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.training.ui.CircleProgressBar
import com.gartetro.ijkplayer.TextureVideoViewWIthIjk
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.utils.AnimatorUtils
import com.gartetro.keep.commonui.widget.BaseDialog
import com.gartetro.keep.data.model.home.DailyExerciseData
import com.gartetro.keep.domain.utils.file.FilePathUtils
import com.gartetro.keep.domain.utils.file.ZipUtils
import java.io.File
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Child views are looked up by id on each use instead of being cached, so every id used below must
 * exist in the inflated layout. bind must run before any download or playback work.
 */
class PreviewView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Set only by bind. adjustVideoSize reads it with !! inside a pre-draw callback, so that
     * callback relies on bind having stored it first.
     */
    private var exerciseData: DailyExerciseData? = null
    private var isMale: Boolean = false
    /**
     * When true, the prepared video starts after 100 ms. Otherwise it is started, paused and
     * seeked to 0, so it stays still at the beginning.
     */
    private var autoPlay: Boolean = false
    /**
     * Used only to build the local video path. Reading it before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var workoutId: String
    /**
     * Copied from the media player during pre-draw and then passed to updateTextureMatrix. Both
     * stay 0 if no player exists yet.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Part of the local file path, so each version maps to its own file.
     */
    private var videoVersion: Int = 0

    /**
     * Assigned by startDownload only when a video with a URL is found. playLocalVideo and the
     * error listener dereference videoPath with !!.
     */
    private var videoPath: String? = null
    private var videoHash: String? = null
    private var downloader: Downloader? = null

    /**
     * Only progress, completion and abort change anything here; the other callbacks are empty.
     */
    private val downloadListener = object : DownloadListener {
        override fun onStart(downloadInfo: DownloadInfo) {

        }

        override fun onInfoReady(downloadInfo: DownloadInfo) {

        }

        override fun onProgress(downloadInfo: DownloadInfo, downloadedBytes: Long, totalBytes: Long) {
            // The guard skips unknown or zero totals, which would otherwise divide by zero.
            // Multiplying before dividing keeps the percentage exact in integers: 512 of 2048
            // bytes gives 512*100/2048 = 25, where 512/2048*100 would give 0.
            if (totalBytes > 0) {
                findViewById<CircleProgressBar>(R.id.progressbar_preview_loading)?.
                        setProgress((downloadedBytes * 100 / totalBytes).toInt())
            }
        }

        override fun onCompleted(downloadInfo: DownloadInfo) {
            // The finished file still goes through the existence and hash checks in playLocalVideo
            // before it is played.
            playLocalVideo()
        }

        override fun onTaskCompleted(downloadInfo: DownloadInfo) {
        }

        override fun onAborted(downloadInfo: DownloadInfo) {
            // The failure UI is shown only while the mask exists. The retry click calls
            // checkDownload, which restarts the downloader if it is not running, and then hides
            // the retry button again.
            if (findViewById<RelativeLayout>(R.id.layout_video_mask) != null) {
                ToastUtils.show(R.string.download_error_other_network)
                findViewById<CircleProgressBar>(R.id.progressbar_preview_loading)?.visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.img_request_again)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_request_again)?.setOnClickListener {
                    checkDownload()
                    findViewById<ImageView>(R.id.img_request_again)?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * False when the context is not a LifecycleOwner, which suppresses every dialog in that case.
     */
    private val isResumed: Boolean
        get() = context != null && context is LifecycleOwner &&
            (context as LifecycleOwner).lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    /**
     * Order matters here. applyProgressColor also sizes the video and starts the download, and
     * initMediaPlayer attaches the listeners afterwards.
     */
    fun bind(
        exerciseData: DailyExerciseData,
        isMale: Boolean,
        autoPlay: Boolean,
        workoutId: String,
        videoVersion: Int
    ) {

        this.exerciseData = exerciseData
        this.isMale = isMale
        this.autoPlay = autoPlay
        this.workoutId = workoutId
        this.videoVersion = videoVersion

        setupViews()

        // Handler() uses the calling thread's looper. After 500 ms the cover section is shown only
        // if some cover has coordinates; otherwise the scroll view is hidden.
        Handler().postDelayed({
            var hasCover = false
            for (cover in exerciseData.covers) {
                if (cover.coordinates.size > 0) {
                    findViewById<LinearLayout>(R.id.layout_cover).visibility = View.VISIBLE
                    if (exerciseData.covers.size != 0) {
                        findViewById<TextView>(R.id.text_preview_cover_title).visibility = View.VISIBLE
                    }
                    hasCover = true
                    break
                }
            }
            val scrollTo = findViewById<HorizontalScrollView>(R.id.scrollview_preview)
            // Resets the strip to its start each time bind runs.
            scrollTo.scrollTo(0, 0)
            if (!hasCover) {
                scrollTo.visibility = View.GONE
            }
        }, 500)

        findViewById<TextView>(R.id.text_preview_title).text = exerciseData.name

        applyProgressColor()
        initMediaPlayer()
        loadDescription(exerciseData)
        addCovers(exerciseData)
    }

    /**
     * Injects a head with a fixed viewport and a local stylesheet right after the opening html
     * tag.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadDescription(data: DailyExerciseData) {
        val webview = findViewById<WebView>(R.id.webview_preview)
        webview.settings.setSupportZoom(false)
        val setting = webview.settings
        setting.defaultTextEncodingName = "UTF-8"
        setting.javaScriptEnabled = true
        val stringBuffer = StringBuffer(data.description)
        // indexOf returns -1 when there is no html tag, which gives 5 and fails the >= 6 check.
        // For "<html><body>…" the index is 0 + 6 = 6, so the head goes straight after the tag, as
        // long as some text follows it.
        val headIndex = stringBuffer.indexOf("<html>") + 6
        if (headIndex >= 6 && stringBuffer.length > headIndex) {
            stringBuffer.insert(headIndex, "<head><meta name=\"viewport\"" +
                " content=\"width=device-width, initial-scale=1, maximum-scale=1\"><link rel=\"stylesheet\"" +
                " href=\"file:///android_asset/exstyle.css\" type=\"text/css\" /></head>")
        }
        // The given base URL is used for relative links, while the stylesheet uses an absolute
        // asset URL.
        findViewById<WebView>(R.id.webview_preview).loadDataWithBaseURL("http://media.example",
            stringBuffer.toString(), "text/html", "UTF-8", null)
    }

    /**
     * Adds one PreviewCoverItem per cover, in list order, after any existing children.
     */
    private fun addCovers(data: DailyExerciseData) {
        for (i in 0 until data.covers.size) {
            val item = PreviewCoverItem(context)
            item.setData(data.covers[i])
            findViewById<LinearLayout>(R.id.layout_cover).addView(item)
        }
    }

    private fun applyProgressColor() {
        // The women variant uses pink; every other variant uses purple.
        if (AppVariant.isWomenApp) {
            findViewById<CircleProgressBar>(R.id.progressbar_preview_loading)?.
                setProgressColor(R.color.women_pink)
        } else {
            findViewById<CircleProgressBar>(R.id.progressbar_preview_loading)?.
                setProgressColor(R.color.purple_90)
        }
        adjustVideoSize()
        startDownload()
    }

    private fun setupViews() {
    }

    /**
     * Prepare starts or pauses the video and mutes it, completion loops it, and errors explain the
     * failure.
     */
    private fun initMediaPlayer() {
        findViewById<TextureVideoViewWIthIjk>(R.id.texture_preview_video)?.setOnPreparedListener(
                IMediaPlayer.OnPreparedListener { mp ->
                    autoPlay(findViewById<TextureVideoViewWIthIjk>(R.id.texture_preview_video))
                    // Both channels are set to 0, so the preview always plays silently.
                    mp.setVolume(0.0f, 0.0f)
                })

        findViewById<TextureVideoViewWIthIjk>(R.id.texture_preview_video)?.let { videoView ->
            videoView.setOnCompletionListener {
                // Seeking to 0 and starting again on completion makes the preview loop without
                // end.
                videoView.seekTo(0)
                videoView.start()
            }
        }

        findViewById<TextureVideoViewWIthIjk>(R.id.texture_preview_video)?.setOnErrorListener(
                IMediaPlayer.OnErrorListener { _, _, _ ->
                    val file = File(videoPath!!)
                    if (!file.exists()) {
                        showDialog(context.getString(R.string.video_not_found))
                    } else {
                        if (!ZipUtils.isFileHashMatched(file.absolutePath, videoHash)) {
                            showDialog(context.getString(R.string.video_file_broken))
                            ZipUtils.deleteFile(file)
                        } else
                            showDialog(context.getString(R.string.error_occur_while_playing))
                    }
                    true
                })
    }

    /**
     * Called from the prepared listener.
     */
    private fun autoPlay(mVideoView: TextureView?) {
        if (autoPlay) {
            mVideoView?.postDelayed({ findViewById<TextureVideoViewWIthIjk>(R.id.texture_preview_video)?.start() }, 100)
        } else {
            findViewById<TextureVideoViewWIthIjk>(R.id.texture_preview_video)?.let {
                it.start()
                it.pause()
                it.seekTo(0)
            }
        }
        // The cover mask fades out 200 ms after prepare in both branches.
        findViewById<RelativeLayout>(R.id.layout_video_mask)?.postDelayed({
            AnimatorUtils.fadeOut(findViewById<RelativeLayout>(R.id.layout_video_mask))
        },
                200)
    }

    /**
     * Runs before the next draw, once the texture view has a width. The height is derived from
     * that width.
     */
    private fun adjustVideoSize() {
        ViewUtils.runOnPreDraw(findViewById<TextureVideoViewWIthIjk>(R.id.texture_preview_video)!!, Runnable {
            if (findViewById<TextureVideoViewWIthIjk>(R.id.texture_preview_video) != null) {
                findViewById<TextureVideoViewWIthIjk>(R.id.texture_preview_video)?.mediaPlayer?.let {
                    videoWidth = it.videoWidth
                    videoHeight = it.videoHeight
                }

                findViewById<FrameLayout>(R.id.layout_preview_video).layoutParams.let {
                    val params = it as RelativeLayout.LayoutParams
                    var newHeight = findViewById<TextureVideoViewWIthIjk>(R.id.texture_preview_video)?.width
                            ?: 0
                    // Only the first video's mode is read here, whatever video startDownload
                    // picks. In normal mode the height is 16:9 in integer steps: a width of 1080
                    // gives 1080/16 = 67, then 67*9 = 603.
                    if (exerciseData!!.videos[0].isShouldModeByNormal) {
                        newHeight = newHeight / 16 * 9
                    } else {
                        // Container stays square; the video texture is enlarged by 40% inside it
                        val videoSize = (newHeight + newHeight * 0.4f).toInt()

                        findViewById<TextureVideoViewWIthIjk>(R.id.texture_preview_video)?.setVideoDimension(videoSize,
                                videoSize)

                        findViewById<TextureVideoViewWIthIjk>(R.id.texture_preview_video)?.updateTextureMatrix(
                                videoWidth,
                                videoHeight)
                    }
                    params.height = newHeight
                    findViewById<FrameLayout>(R.id.layout_preview_video).layoutParams = params

                    // The mask gets the same height as the container so it covers the whole video.
                    val maskParams = findViewById<RelativeLayout>(R.id.layout_video_mask)?.layoutParams
                            as RelativeLayout.LayoutParams
                    maskParams.height = newHeight
                    findViewById<RelativeLayout>(R.id.layout_video_mask)?.layoutParams = maskParams
                }
            }
        })
    }

    /**
     * A lone video is used whatever its gender. With several, the first one marked "m" for male or
     * "f" otherwise is used. With no match or no URL, nothing is downloaded and videoPath stays
     * null.
     */
    private fun startDownload() {
        exerciseData?.let {
            val exerciseDataVideo = if (it.videos.size == 1) {
                it.videos[0]
            } else {
                it.videos
                        .find { (isMale && it.gender == "m") || (!isMale && it.gender == "f") }
            }
            if (exerciseDataVideo != null) {
                val downloadUrl = exerciseDataVideo.url
                downloadUrl?.let {
                    videoHash = exerciseDataVideo.defaultHash
                    videoPath = FilePathUtils.getVideoFilePath(workoutId, downloadUrl, videoVersion)
                    downloader = Downloader.Builder()
                            .addTask(downloadUrl, File(videoPath))
                            .build()
                    downloader?.setListener(downloadListener)
                    downloader?.reattachListener()
                    // One downloader exists per bind. checkDownload then decides whether to play,
                    // start the download, or leave a running download alone.
                    checkDownload()
                }
            }
        }
    }

    private fun checkDownload() {
        downloader?.let {
            // A completed download plays at once. A stopped one gets an opaque mask and the loader
            // before it starts. A running one is left alone, and its progress keeps coming through
            // the listener.
            if (it.isCompleted()) {
                playLocalVideo()
            } else {
                if (!it.isRunning()) {
                    findViewById<RelativeLayout>(R.id.layout_video_mask)?.alpha = 1.0f
                    findViewById<RelativeLayout>(R.id.layout_video_mask)?.visibility = View.VISIBLE
                    findViewById<CircleProgressBar>(R.id.progressbar_preview_loading).visibility = View.VISIBLE
                    it.start()
                }
            }
        }
    }

    private fun playLocalVideo() {
        if (findViewById<TextureVideoViewWIthIjk>(R.id.texture_preview_video) == null) {
            return
        }

        val file = File(videoPath!!)
        if (!file.exists()) {
            showDialog(context.getString(R.string.video_not_found))
        } else {
            if (!ZipUtils.isFileHashMatched(file.absolutePath, videoHash)) {
                showDialog(context.getString(R.string.video_file_broken))
                ZipUtils.deleteFile(file)
            } else {
                findViewById<TextureVideoViewWIthIjk>(R.id.texture_preview_video)?.setVideoPath(
                        "file://" + videoPath!!)
            }
        }
    }

    private fun showDialog(message: String) {
        // Dialogs show only while the host is at least resumed. Failures from show() are
        // swallowed.
        if (!isResumed || context == null) {
            return
        }
        val dialog = BaseDialog.ConfirmDialogBuilder(context)
                .setMessage(message)
                .setPositiveText(R.string.intl_confirm)
                .setCancelable(false)
                .setAutoDismiss(true)
                .build()
        try {
            dialog.show()
        } catch (e: Exception) {
            // Do nothing
        }
    }

    /**
     * Frees the player first, then the WebView; the owner must call this.
     */
    fun release() {
        releasePlayer()
        destroyWebView()
    }

    fun pause() {
        if (findViewById<TextureVideoViewWIthIjk>(R.id.texture_preview_video) == null) {
            return
        }

        // Exceptions from pausing the player are swallowed so that pause never throws.
        try {
            findViewById<TextureVideoViewWIthIjk>(R.id.texture_preview_video).pause()
        } catch (e: Exception) {
            // Do nothing
        }

    }

    private fun releasePlayer() {
        findViewById<TextureVideoViewWIthIjk>(R.id.texture_preview_video)?.release()
    }

    private fun destroyWebView() {
        findViewById<WebView>(R.id.webview_preview)?.let {
            // The WebView is detached from this layout before destroy is called.
            removeView(it)
            it.destroy()
        }
    }
}
