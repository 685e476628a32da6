/*
 * Body for a new post, tagged as a training entry when it has a log id and as a normal entry
 * otherwise.
 */
package com.gartetro.keep.data.model.social

import android.text.TextUtils

open class EntryBody(private val trainingLogId: String? = null) {
    /**
     * Fixed once at construction; a null or empty id both give "normal".
     */
    private val type: String = if (TextUtils.isEmpty(trainingLogId)) "normal" else "training"
    var content: String? = null
    var pictures: List<String>? = null
    private var isValid: Boolean = false
    /**
     * A training entry always passes. Otherwise it needs non-empty text or at least one picture:
     * null pictures become true through the elvis, so the negation yields false.
     */
    val isContentValid: Boolean
        get() = "training" == type || !TextUtils.isEmpty(content) ||
                !(pictures?.isEmpty() ?: true)
}
