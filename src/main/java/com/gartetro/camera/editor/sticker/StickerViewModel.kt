/*
 * Holds the sticker libraries as LiveData and fills it from the stickers.json asset on a
 * background thread. If the asset text is missing, parsing fails or the data is null, the value
 * stays unchanged. postValue delivers a result to observers on the main thread.
 */
package com.gartetro.camera.editor.sticker

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.common.utils.AssetUtils
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.data.model.social.StickerLibrary
import com.gartetro.keep.data.model.social.StickerLibraryList

class StickerViewModel : ViewModel() {

    private val stickers = MutableLiveData<List<StickerLibrary>>()

    fun getStickers(): MutableLiveData<List<StickerLibrary>> {
        return stickers
    }

    fun loadStickers(context: Context) {
        Thread {
            val json = AssetUtils.readAssetText(context, "stickers.json")
            json?.let {
                JsonUtils.fromJson(it, StickerLibraryList::class.java)?.data?.let { data ->
                    getStickers().postValue(data)
                }
            }
        }.start()
    }
}
