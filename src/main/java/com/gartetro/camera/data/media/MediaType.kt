/*
 * Maps the picker's three media kinds to MediaStore file media-type constants, with each constant
 * overriding the abstract mediaType method.
 */
package com.gartetro.camera.data.media

import android.provider.MediaStore

enum class MediaType {
    DEFAULT {
        override fun mediaType(): Int {
            // DEFAULT maps to MediaStore's none type rather than to image or video.
            return MediaStore.Files.FileColumns.MEDIA_TYPE_NONE
        }
    },
    VIDEO {
        override fun mediaType(): Int {
            return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        }
    },
    PICTURE {
        override fun mediaType(): Int {
            return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
        }
    };


    /**
     * The MediaStore media type, which does not follow declaration order.
     */
    abstract fun mediaType(): Int
}
