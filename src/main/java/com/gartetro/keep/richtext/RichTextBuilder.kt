/*
 * Concatenates text pieces into one spannable string, coloring and linking each piece over exactly
 * its own character range. It can also install the result on a TextView so links respond to taps.
 */
package com.gartetro.keep.richtext

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.TextView

fun buildRichText(contents: List<RichTextContent>, view: TextView? = null): SpannableStringBuilder {
    // Running offset of the next piece; for example, pieces "ab" and "cde" get ranges 0 to 2 and 2
    // to 5.
    var last = 0
    val builder = SpannableStringBuilder().also {
        contents.forEach { content ->
            val text = content.content
            val start = last
            val end = start + text.length
            last = end
            it.append(text)
            content.color?.let { color ->
                it.setSpan(ForegroundColorSpan(color), start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Only non-blank schemas become clickable
            content.schema?.takeIf { sc ->
                sc.isNotBlank()
            }?.let { sc ->
                it.setSpan(SchemaClickSpan(sc, content.color), start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
    // LinkMovementMethod lets SchemaClickSpan receive taps; the transparent highlight hides the
    // tap highlight.
    view?.apply {
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
        text = builder
    }
    return builder
}
