/*
 * One text piece with an optional color and an optional navigation schema.
 */
package com.gartetro.keep.richtext

import androidx.annotation.ColorInt

class RichTextContent(
    val content: CharSequence,
    @ColorInt
    val color: Int? = null,
    val schema: String? = null
)
