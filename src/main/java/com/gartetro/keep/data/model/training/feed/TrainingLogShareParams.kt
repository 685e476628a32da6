/*
 * Pairs a training log id with its share picture URL; both fields are private and may be null.
 */
package com.gartetro.keep.data.model.training.feed

class TrainingLogShareParams(
        private val id: String?,
        private val sharePicUrl: String?
)
