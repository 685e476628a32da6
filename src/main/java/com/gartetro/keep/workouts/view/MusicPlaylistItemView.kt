/*
 * Renders one playlist row and switches its download-and-use button, lock icon and circular
 * progress view on request. Every getter and state call reaches its child view through
 * findCachedViewById, which lazily fills an id-to-view map kept on this instance. The button also
 * serves as its own text label, so two getters return the same view. showDownloadProgress swaps
 * the button for the progress view, and updateStatus brings the button back, restyled for the
 * status.
 */
package com.gartetro.keep.workouts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.commonui.uilib.CircleRestView
import com.gartetro.keep.commonui.uilib.CircularImageView
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.playlist.MusicPlaylistItemView2
import com.gartetro.keep.playlist.PlaylistStatus

class MusicPlaylistItemView : RelativeLayout, PresenterView, MusicPlaylistItemView2 {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    companion object MusicPlaylistItemFactory {
        fun inflate(parent: ViewGroup): MusicPlaylistItemView {
            // The cast needs the root of item_music_playlist to be this class, otherwise it throws
            // ClassCastException.
            return ViewUtils.inflate(parent, R.layout.item_music_playlist) as MusicPlaylistItemView
        }
    }

    override fun getView(): View {
        return this
    }

    override fun getImgPlaylistIcon(): KeepImageView {
        return findCachedViewById(R.id.imgPlaylistIcon) as CircularImageView
    }

    override fun getTextPlaylistName(): TextView {
        return findCachedViewById(R.id.textPlaylistName) as TextView
    }

    override fun getTextPlaylistMusicCount(): TextView {
        return findCachedViewById(R.id.textPlaylistMusicCount) as TextView
    }

    override fun getBtnPlaylistDownAndUse(): View {
        return findCachedViewById(R.id.btnPlaylistDownAndUse) as TextView
    }

    override fun getTextPlaylistDownAndUse(): TextView {
        return findCachedViewById(R.id.btnPlaylistDownAndUse) as TextView
    }

    /**
     * The nullable cast makes a layout without progressPlaylist yield null here, whereas the
     * non-null casts in the other getters throw when the id is not found.
     */
    override fun getProgressPlaylist(): View? {
        return findCachedViewById(R.id.progressPlaylist) as CircleRestView?
    }

    override fun getImgPlaylistLock(): View {
        return findCachedViewById(R.id.imgPlaylistLock) as ImageView
    }

    /**
     * toInt drops the fraction, so a progress of 42.9 is shown as 42.
     */
    override fun showDownloadProgress(progress: Float) {
        (findCachedViewById(R.id.btnPlaylistDownAndUse) as TextView).visibility = View.GONE
        (findCachedViewById(R.id.progressPlaylist) as CircleRestView).visibility = View.VISIBLE
        (findCachedViewById(R.id.progressPlaylist) as CircleRestView).setProgress(progress.toInt())
    }

    /**
     * The progress view's visibility is left as it is here, so after showDownloadProgress it stays
     * visible next to the button.
     */
    override fun updateStatus(status: PlaylistStatus) {
        (findCachedViewById(R.id.btnPlaylistDownAndUse) as TextView).visibility = View.VISIBLE
        // A status other than the three listed only makes the button visible and keeps the text,
        // text color and background it already had.
        when (status) {
            PlaylistStatus.Unknown -> {
                (findCachedViewById(R.id.btnPlaylistDownAndUse) as TextView).setText(R.string.intl_download)
                (findCachedViewById(R.id.btnPlaylistDownAndUse) as TextView).setTextColor(getResources().getColorStateList(R.color.selector_light_green))
                (findCachedViewById(R.id.btnPlaylistDownAndUse) as TextView).setBackgroundResource(R.drawable.selector_light_green_50dp_btn)
            }
            // Unlike the other two branches, this one sets a flat white background color instead
            // of a drawable resource.
            PlaylistStatus.Using -> {
                (findCachedViewById(R.id.btnPlaylistDownAndUse) as TextView).setText(R.string.intl_used)
                (findCachedViewById(R.id.btnPlaylistDownAndUse) as TextView).setTextColor(getResources().getColorStateList(R.color.selector_light_green))
                (findCachedViewById(R.id.btnPlaylistDownAndUse) as TextView).setBackgroundColor(getResources().getColor(R.color.white))

            }
            PlaylistStatus.Downloaded -> {
                (findCachedViewById(R.id.btnPlaylistDownAndUse) as TextView).setText(R.string.intl_use)
                (findCachedViewById(R.id.btnPlaylistDownAndUse) as TextView).setTextColor(getResources().getColor(R.color.white))
                (findCachedViewById(R.id.btnPlaylistDownAndUse) as TextView).setBackgroundResource(R.drawable.bg_btn_register_with_disable)
            }
            else -> {
            }
        }
    }

    /**
     * Nothing in this class hides the lock image again.
     */
    override fun showLock() {
        (findCachedViewById(R.id.imgPlaylistLock) as ImageView).visibility = View.VISIBLE
    }

    /**
     * Created on the first lookup and kept for the life of this view; entries are never removed.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // Looks a child view up by id once and caches it
    fun findCachedViewById(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }

        val cachedView = viewCache!!.get(viewId)
        // A stored null counts as a miss, so an id that findViewById could not resolve is searched
        // again on every call.
        if (cachedView == null) {
            viewCache!!.put(viewId, findViewById(viewId))
        }

        return viewCache!!.get(viewId)
    }

}
