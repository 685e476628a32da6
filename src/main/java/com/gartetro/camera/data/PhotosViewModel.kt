/*
 * Exposes the picture media buckets as LiveData and fills them from a query run off the main
 * thread.
 */
package com.gartetro.camera.data

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.camera.data.media.MediaBucket
import com.gartetro.camera.data.media.MediaContentService
import com.gartetro.camera.data.media.MediaType
import com.gartetro.keep.common.extensions.runOnBackground

class PhotosViewModel : ViewModel() {

    val buckets: MutableLiveData<List<MediaBucket>> = MutableLiveData()

    fun loadPhotos(context: Context) {
        runOnBackground {
            // postValue lets this background block publish the list, and each call posts a fresh
            // list.
            buckets.postValue(MediaContentService.queryMediaBuckets(context, 0, MediaType.PICTURE))
        }
    }
}
