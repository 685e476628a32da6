/*
 * Text view that underlines its text in both constructors by assigning paintFlags, which replaces
 * any flags the paint already had rather than adding to them.
 */
package com.gartetro.keep.commonui.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

class UnderlineTextView:TextView{
    constructor(context: Context):super(context){
        paintFlags = Paint.UNDERLINE_TEXT_FLAG
    }

    constructor(context: Context, attrs: AttributeSet?):super(context, attrs){
        paintFlags = Paint.UNDERLINE_TEXT_FLAG
    }
}
