package com.gartetro.camera.data.media

enum class MediaType {
    DEFAULT {
        override fun mediaType(): Int {
            return 0
        }
    },
    VIDEO {
        override fun mediaType(): Int {
            return 3
        }
    },
    PICTURE {
        override fun mediaType(): Int {
            return 1
        }
    };


    /**
     * These codes do not follow declaration order: VIDEO is 3 and PICTURE is 1.
     */
    abstract fun mediaType(): Int
}
