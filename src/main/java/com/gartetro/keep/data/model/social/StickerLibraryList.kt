package com.gartetro.keep.data.model.social

import com.gartetro.keep.data.model.common.CommonResponse

/**
 * Response wrapper around a list of sticker libraries.
 */
class StickerLibraryList : CommonResponse() {
    var data: List<StickerLibrary>? = null
        private set
}
