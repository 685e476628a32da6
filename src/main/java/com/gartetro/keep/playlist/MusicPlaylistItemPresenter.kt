/*
 * Binds a playlist row and runs its button from a status that is worked out on each bind and kept
 * in the model. A tap acts on that status: a locked list opens the coins pay dialog, whose commit
 * reaches musicUnLockListener; a downloaded list is written as the workout's choice and
 * useCallback runs; an unknown list downloads all its songs to their mp3 paths. Download callbacks
 * work the status out again from the files on disk, and a tap on the row itself opens
 * PlayListDetailFragment.
 */
package com.gartetro.keep.playlist

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.gartetro.download.DownloadInfo
import com.gartetro.download.DownloadListener
import com.gartetro.download.Downloader
import com.gartetro.keep.coins.CoinsPayManager
import com.gartetro.keep.coins.CoinsPayParams
import com.gartetro.keep.coins.CoinsPrefsCommitter
import com.gartetro.keep.coins.ProductEventType
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.data.model.training.MusicPlaylistEntity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.CoinsPayStatus
import com.gartetro.keep.domain.utils.file.FilePathUtils
import com.gartetro.keep.domain.utils.file.ZipUtils
import com.gartetro.keep.domain.workout.WorkoutPlaylistStore
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.utils.ActivityLauncher
import java.io.File

/**
 * A playlist row (its model's title is the workout id): a locked list offers the coins unlock, a
 * list not yet on disk downloads, a downloaded one becomes the workout's music.
 */
class MusicPlaylistItemPresenter(view: MusicPlaylistItemView2, private val useCallback: () -> Unit,
                                 private val musicUnLockListener: MusicEntityListener)
    : BasePresenter<MusicPlaylistItemView2, PlaylistItemModel>(view) {

    /**
     * Replaced by each new download; its listener captures the model it was built for.
     */
    private var downloader: Downloader? = null
    /** Held here: the downloader keeps only a weak reference to its listener. */
    private var downloadListener: DownloadListener? = null

    override fun bind(model: PlaylistItemModel) {
        val playlist = model.playlistItem
        // Hidden rows are still bound, so their status and handlers are ready when they show.
        view.view.visibility = if (model.visible) View.VISIBLE else View.GONE
        view.getImgPlaylistIcon().loadUrl(playlist.picture)
        view.getTextPlaylistName().text = playlist.name
        view.getTextPlaylistMusicCount().text = view.view.context.getString(R.string.playlist_music_count, playlist.count)
        // The progress bar and lock are reset first because row views are reused; showLock turns
        // the lock on again only for locked lists.
        view.getProgressPlaylist()?.visibility = View.GONE
        view.getImgPlaylistLock().visibility = View.GONE
        // Stored in the model so the click handler reads the latest status, including changes made
        // later by use or by download callbacks.
        model.status = statusOf(playlist, model.workoutId)
        if (model.status == PlaylistStatus.Locked) {
            view.showLock()
        }
        // A locked list shows the download label under its lock.
        view.updateStatus(if (model.status == PlaylistStatus.Locked) PlaylistStatus.Unknown else model.status)
        view.getBtnPlaylistDownAndUse().setOnClickListener {
            // A list in use does nothing on tap; the else branch covers it.
            when (model.status) {
                PlaylistStatus.Locked -> unlock(playlist)
                PlaylistStatus.Downloaded -> use(model)
                PlaylistStatus.Unknown -> download(model)
                else -> {
                }
            }
        }
        view.view.setOnClickListener {
            // The playlist goes to the detail page as a Parcelable under
            // PlayListDetailFragment.KEY_PLAYLIST.
            ActivityLauncher.startFragment(view.view.context, PlayListDetailFragment::class.java,
                Bundle().apply { putParcelable(PlayListDetailFragment.KEY_PLAYLIST, playlist) })
        }
    }

    /**
     * Order decides. A paid list that is not unlocked is Locked even if it is in use or on disk.
     * Next, the workout's current list is Using. Then default lists, and lists whose every song
     * file matches its hash, are Downloaded. For example, a non-default list of three songs with
     * one file missing is Unknown.
     */
    private fun statusOf(playlist: MusicPlaylistEntity.KeepMusicsEntity, workoutId: String): PlaylistStatus = when {
        !playlist.defaultList && !CoinsPayStatus.checkPayInfo(playlist.coinsPayInfo) -> PlaylistStatus.Locked
        playlist.id == WorkoutPlaylistStore.getPlaylistId(workoutId) -> PlaylistStatus.Using
        // all on an empty or null song list is true, so such a list counts as Downloaded.
        playlist.defaultList || playlist.musics.orEmpty().all {
            ZipUtils.isFileHashMatched(FilePathUtils.getMp3Path(it.id, false), it.hash)
        } -> PlaylistStatus.Downloaded
        else -> PlaylistStatus.Unknown
    }

    private fun unlock(playlist: MusicPlaylistEntity.KeepMusicsEntity) {
        val params = CoinsPayParams().apply {
            title = playlist.name
            subtitle = ProductEventType.MUSIC.entityType
            footer = playlist.id
        }
        // The row's context must be a FragmentActivity to supply the fragment manager for the pay
        // dialog.
        CoinsPayManager.create(params).show((view.view.context as FragmentActivity).supportFragmentManager,
            object : CoinsPrefsCommitter {
                // Only passes the playlist to musicUnLockListener; this row does not change its
                // own status here.
                override fun commitPrefs() {
                    musicUnLockListener.onEntityChanged(playlist)
                }
            })
    }

    private fun use(model: PlaylistItemModel) {
        // stored as "<playlistId>&<playlistName>", as WorkoutPlaylistStore reads it
        PreferenceHub.trainDataProvider.playlistIdStore.put(model.workoutId, "${model.playlistItemId}&${model.playlistItem.name}")
        // The row switches to Using at once, without a rebind, and useCallback then tells the
        // owner.
        model.status = PlaylistStatus.Using
        view.updateStatus(model.status)
        useCallback.invoke()
    }

    private fun download(model: PlaylistItemModel) {
        // A second tap while a download runs is ignored, so the tasks are not added twice.
        if (downloader?.isRunning() == true) {
            return
        }
        val builder = Downloader.Builder()
        model.playlistItem.musics.orEmpty().forEach {
            // Each song is saved to the same mp3 path that statusOf checks; a song without a url
            // gets an empty url.
            builder.addTask(it.url.orEmpty(), File(FilePathUtils.getMp3Path(it.id, false)))
        }
        downloader = builder.build()
        downloadListener = object : DownloadListener {
            override fun onInfoReady(info: DownloadInfo) = Unit

            override fun onStart(info: DownloadInfo) = Unit

            override fun onProgress(info: DownloadInfo, downloadedBytes: Long, totalBytes: Long) {
                // Each progress callback updates the row; showStatus hides the progress view
                // again.
                view.showDownloadProgress(info.getProgress().toFloat())
            }

            // The status is worked out again after each song, so the row turns Downloaded only
            // once every file matches its hash.
            override fun onTaskCompleted(info: DownloadInfo) = showStatus(model)

            override fun onCompleted(info: DownloadInfo) = showStatus(model)

            override fun onAborted(info: DownloadInfo) {
                showStatus(model)
                // The network hint shows only when the abort left files missing; an abort after
                // every file landed shows none.
                if (model.status == PlaylistStatus.Unknown) {
                    ToastUtils.show(R.string.intl_network_check)
                }
            }
        }
        // The listener is attached before start so that no early callback is missed.
        downloader?.setListener(downloadListener!!)
        downloader?.start()
    }

    /** The list counts as downloaded once every song is on disk with its hash. */
    private fun showStatus(model: PlaylistItemModel) {
        view.getProgressPlaylist()?.visibility = View.GONE
        model.status = statusOf(model.playlistItem, model.workoutId)
        view.updateStatus(model.status)
    }
}
