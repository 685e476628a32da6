/*
 * Draws a country code prefix ("+" followed by the view's tag, which must be a String before the
 * first measure or draw) and a drop arrow inside the left padding of an edit text. On each
 * measure, adjustPadding widens the left padding to fit that prefix, and onDraw paints the prefix
 * and arrow into the widened area. Touches inside the left padding go to a gesture detector
 * instead of the text field, and a confirmed single tap there calls the listener set through
 * setCountryCodeClickListener.
 */
package com.gartetro.keep.commonui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.GestureDetectorCompat
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.R

open class CountryCodeEditText @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val gapWidth: Int = ViewUtils.dpToPx(context, 28f)
    private val minPaddingLeft: Int = ViewUtils.dpToPx(context, 65f)
    private val arrowOffset: Int = ViewUtils.dpToPx(context, 21f)

    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = ViewUtils.dpToPx(context, 18f).toFloat()
    }

    private val dropArrowBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.ic_register_phone_drop)
    }

    /**
     * onDown returns true so the detector claims the gesture at ACTION_DOWN and keeps receiving
     * its later events; without it no tap could be confirmed.
     */
    private val gestureDetector: GestureDetectorCompat = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener(){
        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            countryCodeClickListener?.onClick(this@CountryCodeEditText)
            return true
        }

        override fun onDown(e: MotionEvent?) = true
    })

    /**
     * When null, taps on the prefix area are still consumed but trigger nothing.
     */
    private var countryCodeClickListener: OnClickListener? = null

    fun setCountryCodeClickListener(countryCodeClickListener: OnClickListener) {
        this.countryCodeClickListener = countryCodeClickListener
    }

    /**
     * -1 means the original compound left padding has not been captured yet.
     */
    private var cachedPaddingLeft = -1f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        adjustPadding()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val countryCode = "+${tag as String}"
        canvas?.drawText(countryCode, cachedPaddingLeft + scrollX, getLineBounds(0, null).toFloat(), textPaint)
        canvas?.drawBitmap(dropArrowBitmap,
                (paddingLeft - arrowOffset + scrollX).toFloat(), (height - dropArrowBitmap.height) / 2f, textPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touches inside the left padding belong to the country code area
        if (event != null && event.x >= 0 && event.x <= paddingLeft) {
            return gestureDetector.onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }

    private fun adjustPadding() {
        // The original padding is captured only once, because setPadding below changes
        // compoundPaddingLeft and re-reading it on every measure would grow the padding each time.
        if (cachedPaddingLeft == -1f) {
            cachedPaddingLeft = compoundPaddingLeft * 1f
        }
        // Widen the left padding so the country code prefix fits before the input text
        val countryCode = "+${tag as String}"
        val widthArray = FloatArray(countryCode.length)
        paint.getTextWidths(countryCode, widthArray)
        var paddingAdjust = 0f
        for (width in widthArray) {
            paddingAdjust += width
        }
        // Example at density 2: original padding 16px, prefix width 30px, gap 56px gives 102px,
        // which is under the 130px minimum, so the padding becomes 130px.
        var paddingLeft = (cachedPaddingLeft + paddingAdjust + gapWidth).toInt()
        if (paddingLeft < minPaddingLeft) {
            paddingLeft = minPaddingLeft
        }
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }
}
