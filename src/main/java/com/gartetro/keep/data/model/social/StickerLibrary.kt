package com.gartetro.keep.data.model.social

/**
 * Sticker set with a name, cover image and photo list.
 */
class StickerLibrary {
    var name: String? = null
        private set

    var cover: String? = null
        private set

    var photos: List<String>? = null
        private set
}
