/*
 * Clickable span that opens its schema through SchemaRouter2 on tap, drawn in the piece's color
 * when given and without underline.
 */
package com.gartetro.keep.richtext

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt
import com.gartetro.keep.schema.SchemaRouter2

internal class SchemaClickSpan(
    private val schema: String,
    @ColorInt
    private val color: Int?
) : ClickableSpan() {
    override fun onClick(widget: View) {
        SchemaRouter2.openSchema(widget.context, schema)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Applied after the default link styling, so the piece color, when set, replaces the link
        // color and the underline is removed.
        color?.let { ds.color = it }
        ds.isUnderlineText = false
    }
}
