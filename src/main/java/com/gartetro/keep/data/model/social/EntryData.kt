/*
 * Feed entry read from a response: author, text, media, counters, training detail, comments and
 * related entries. Derived getters classify the entry by its contentType code and its video url.
 */
package com.gartetro.keep.data.model.social

class EntryData {
    val id: String = ""

    var source: String? = null
        private set

    var text: String? = null
        private set

    var title: String? = null
        private set

    var contentType: Int = 0
        private set

    private var content: String? = null

    var createTime: String? = null
        private set

    var schema: String? = null
        private set

    var author: Author? = null
        private set

    var pictures: List<String>? = null
        private set
    var videoInfo: Video? = null
        private set

    private var clickCount: Int = 0
    var viewCount: Int = 0
        private set

    var likesCount: Int = 0
    var commentsCount: Int = 0
    var liked: Boolean = false

    var trainingDetail: TrainingDetail? = null
        private set

    var comments: List<Comment>? = null
        private set

    val isArticle: Boolean
        get() {
            return CONTENT_TYPE_ARTICLE == contentType
        }
    val hasVideo: Boolean
        get() {
            // A null video, null url or all-blank url all fall to true through the elvis, so the
            // result is false.
            return !(videoInfo?.url?.isBlank() ?: true)
        }
    /**
     * Needs both a usable url and long-form type; for example, type 8 with a blank url gives false
     * here, while contentTypeName still returns "video".
     */
    val isVideo: Boolean
        get() {
            return hasVideo && CONTENT_TYPE_VIDEO_LONG_FORM == contentType
        }
    val firstPicture: String?
        get() {
            // Null when there are no pictures or the list is null.
            return pictures?.firstOrNull()
        }

    // Decided by content type alone, regardless of whether a video url is present
    val contentTypeName: String
        get() {
            return when (contentType) {
                CONTENT_TYPE_VIDEO_LONG_FORM -> "video"
                CONTENT_TYPE_ARTICLE -> "article"
                else -> "entry"
            }
        }
    var related: List<EntryData>? = null
        private set
    var lastOrderValue: String? = null
        private set
    var relation: Int? = null
        private set
}
