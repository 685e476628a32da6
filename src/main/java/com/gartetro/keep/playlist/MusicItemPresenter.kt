/*
 * Runs one music row: it fills the labels, picks a playback source and owns a VideoPlayerManager
 * for it. Both bind and the row coming back into the window go through startPreview. startPreview
 * picks a downloaded file, the full url or the preview url, and only builds a player when that
 * choice differs from lastUrl. Leaving the window calls releasePlayer, which clears playerManager
 * and lastUrl together. The play button either stops playback or calls onPlay and then starts it.
 * Player errors and track completion put the play icon back.
 */
package com.gartetro.keep.playlist

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.ExoPlaybackException
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterViewHolder
import com.gartetro.keep.domain.utils.file.FilePathUtils
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.logger.KeepLogger
import com.gartetro.player.VideoPlayerManager
import kotlinx.android.synthetic.main.listitem_music.view.*
import java.io.File

class MusicItemPresenter(musicItemView: MusicItemViewHolder) :
    ItemPresenter<MusicItemModel, MusicItemViewHolder>(musicItemView), Playable {

    /**
     * Null while no non-empty url is bound or the row is out of the window. Replaced each time
     * the chosen url changes.
     */
    private var playerManager: VideoPlayerManager? = null
    private var lastUrl: String? = null

    /**
     * Set by MusicListAdapter; called with this presenter just before its player starts.
     */
    var onPlay: ((Playable) -> Unit)? = null

    /**
     * Does nothing, not even resetting the icon, when no player exists.
     */
    override fun stop() {
        playerManager?.let {
            it.stop()
            itemView.view.playButton.setImageResource(R.drawable.ic_play_normal)
        }
    }

    override fun attach(itemViewHolder: PresenterViewHolder<in MusicItemModel, MusicItemViewHolder>, view: View) {
        super.attach(itemViewHolder, view)
        view.playButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Clicks are ignored while no player is built, for example when the model has no
                // usable url.
                playerManager?.let {
                    if (it.isPlaying()) {
                        stop()
                    } else {
                        // The callback is told about this row before playback begins here.
                        onPlay?.invoke(this@MusicItemPresenter)
                        it.start()
                        (view as ImageView).setImageResource(R.drawable.ic_pause_normal)
                    }
                }
            }

        })
        // A row that leaves the window (the list closed or the row recycled) releases its player;
        // one that comes back builds it again for its url.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                model?.let { startPreview(it) }
            }

            override fun onViewDetachedFromWindow(view: View) = releasePlayer()
        })
    }

    override fun bind(model: MusicItemModel, position: Int, payloads: List<Any?>?) {
        // Labels are rewritten only when the new model differs by id from the bound one, since
        // MusicItemModel equality compares ids.
        if (model != this.model) {
            itemView.view.run {
                indexLabel.text = (position + 1).toString()
                name.text = model.name
                info.text = model.author
            }
        }
        // Runs on every bind; an unchanged url leaves playback as it is.
        startPreview(model)
        super.bind(model, position, payloads)
    }

    private fun startPreview(model: MusicItemModel) {
        var url: String? = model.previewUrl
        var tag = "Using preview url: "

        // Playable items prefer a downloaded file, then the full track url, over the preview.
        if (model.playable) {
            if (model.url?.isNotEmpty() == true) {
                url = model.url
                tag = "Using official url: "
            }

            // Example: a playable track with url set and an existing file at this path plays from
            // the file. A track that is not playable uses previewUrl even when url is set.
            val downloadedPath = FilePathUtils.getMp3Path(model.id, model.official)
            if (downloadedPath?.isNotEmpty() == true && File(downloadedPath).exists()) {
                url = downloadedPath
                tag = "Using downloaded path: "
            }
        }

        if (url.isNullOrEmpty()) {
            // An empty or null choice drops any previous player, so the button no longer controls
            // an old track.
            releasePlayer()
        }

        url?.let {
            // The url already loaded leaves the current player untouched.
            if (it.isNotEmpty() && url != lastUrl) {
                lastUrl = url
                // The old player is stopped and released before the new one is built. The icon is
                // reset here because the presenter's own stop() is not called.
                playerManager?.run {
                    stop()
                    release()
                    resetPlayButton()
                }

                playerManager = VideoPlayerManager(itemView.view.context).run {
                    setPlayerListener(object : VideoPlayerManager.PlayerListener {
                        override fun onError(e: ExoPlaybackException?) {
                            ToastUtils.show(R.string.intl_network_check)
                            resetPlayButton()
                        }

                        override fun onFinished() {
                            resetPlayButton()
                        }

                        override fun onPlaying() {

                        }

                        override fun onProgress(position: Long) {

                        }

                    })
                    setSource(Uri.parse(url))
                    this
                }

                KeepLogger.info("MusicItem", "$tag$url")
            }
        }
    }

    private fun releasePlayer() {
        stop()
        playerManager?.release()
        playerManager = null
        // Clearing lastUrl makes the next startPreview rebuild a player even for the same url, as
        // happens when a row returns to the window.
        lastUrl = null
    }

    private fun resetPlayButton() {
        itemView.view.playButton.setImageResource(R.drawable.ic_play_normal)
    }
}
