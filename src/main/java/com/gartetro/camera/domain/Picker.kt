/*
 * Keeps the photo picker's selection as process-wide state: paths in selection order, each
 * selected path's last known grid position, and optional extra photo info. toggleSelection adds or
 * removes a path, tells the grid listener each affected item's selection number, then notifies
 * every callback still alive. reset starts a fresh session with a new limit and drops all state
 * and callbacks.
 */
package com.gartetro.camera.domain

import android.util.SparseArray
import com.gartetro.camera.data.PhotoInfo
import com.gartetro.camera.data.PickPayload
import com.gartetro.camera.data.media.MediaObject
import com.gartetro.keep.logger.KeepLogger
import java.lang.ref.WeakReference

/**
 * image picker
 *
 */
object Picker {

    /**
     * Each append takes a key larger than any used since the last reset, so the SparseArray's key
     * order is selection order and valueAt index i is the i-th pick.
     */
    private var keyCounter = 0
    /**
     * Upper bound on picks, replaced by reset; the array's initial capacity is taken from this
     * starting value.
     */
    private var maxSelection = 9

    private fun nextKey(): Int {
        keyCounter++
        return keyCounter
    }

    // The basic array for managing selection info
    private val selectedPaths: SparseArray<String> = SparseArray(maxSelection)
    // Path-Position in GridView
    private val selectedPositions = HashMap<String, Int>()
    // Photo extra info
    private val photoInfos = HashMap<String, PhotoInfo>()
    // Callbacks to monitor selection changes
    private val actionCallbackList = mutableListOf<WeakReference<OnActionCallback>>()

    /**
     * Add or remove picked photo
     *
     * @param onMediaChangedListener use this listener to sync path-position status
     * @param mediaObject target photo info
     * @param position position in grid view
     */
    fun toggleSelection(onMediaChangedListener: OnMediaChangedListener,
                        mediaObject: MediaObject,
                        position: Int) {

        val path = mediaObject.path
        KeepLogger.log("ImagePicker", "${selectedPaths.size()} selected before >>>>>>>>>")
        // check is photo already picked
        val selectedIndex = selectedPaths.indexOfValue(path)

        if (selectedIndex >= 0) { // Selected photo

            // A deselected item is reported with -1 before its entries are removed.
            onMediaChangedListener.onMediaChanged(position, PickPayload(path, -1))
            // Remove info
            selectedPositions.remove(path)
            selectedPaths.removeAt(selectedIndex)
            photoInfos.remove(path)

            // Update others position
            for ((key, value) in selectedPositions) {
                val anotherIndex = selectedPaths.indexOfValue(key)
                if (anotherIndex >= selectedIndex) {
                    onMediaChangedListener.onMediaChanged(value, PickPayload(key, anotherIndex))
                }
            }

            KeepLogger.log("ImagePicker", "Remove $selectedIndex")
        } else {

            // At the limit the tap is ignored, though callbacks are still notified below.
            if (selectedPaths.size() < maxSelection) { // Append photo
                val index = selectedPaths.size()
                selectedPaths.append(nextKey(), path)
                selectedPositions[path] = position
                onMediaChangedListener.onMediaChanged(position, PickPayload(path, index))
                KeepLogger.log("ImagePicker", "Add $index")
            }
        }

        KeepLogger.log("ImagePicker", "${selectedPaths.size()} selected after <<<<<<<<<")

        notifyActionCallbacks()
    }

    fun addActionCallback(onActionCallback: Picker.OnActionCallback) {
        actionCallbackList += WeakReference(onActionCallback)
    }

    private fun notifyActionCallbacks() {
        val iterator = actionCallbackList.listIterator()
        while (iterator.hasNext()) {
            // Cleared weak references are pruned as the list is walked; live callbacks receive the
            // selection array itself, not a copy.
            val actionCallback = iterator.next().get()
            if (actionCallback != null) {
                actionCallback.onSelectionChanged(selectedPaths)
            } else {
                iterator.remove()
            }
        }
    }

    /**
     * update saved position when grid view scrolling
     */
    fun updatePosition(mediaObject: MediaObject, position: Int): Int {
        val path = mediaObject.path
        val selectedIndex = selectedPaths.indexOfValue(path)
        // Returns the selection index, or a negative value for an unselected photo, whose position
        // is not stored.
        if (selectedIndex >= 0) {
            selectedPositions[path] = position
        }
        return selectedIndex
    }

    /**
     * Cache additional photo info if it selected
     */
    fun cachePhotoInfo(photoInfo: PhotoInfo) {
        val path = photoInfo.uri
        // Only photos currently selected get their info cached; info for others is dropped.
        val selectedIndex = (0 until selectedPaths.size()).indexOfFirst { selectedPaths.valueAt(it) == path }
        if (selectedIndex >= 0) {
            photoInfos[path] = photoInfo
        }
    }

    fun getPhotoInfo(uri: String): PhotoInfo? {
        return photoInfos[uri]
    }

    /**
     * @return An arrayList contains the picked photo paths
     */
    fun getSelectedPaths(): ArrayList<String> {
        val paths = ArrayList<String>()
        // Reads values in key order, so the list is in selection order.
        for (i in 0 until selectedPaths.size()) {
            paths += selectedPaths.valueAt(i)
        }
        return paths
    }

    fun reset(maxCount:Int) {
        clearPositions()
        selectedPaths.clear()
        photoInfos.clear()
        keyCounter = 0
        // Callbacks are dropped too, so they must be added again after each reset.
        actionCallbackList.clear()
        maxSelection = maxCount
    }

    fun clearPositions() {
        selectedPositions.clear()
    }

    interface OnActionCallback {

        fun onSelectionChanged(paths: SparseArray<String>)

    }
}
