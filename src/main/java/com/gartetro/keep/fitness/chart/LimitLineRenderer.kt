/*
 * Replaces the y-axis renderer's limit-line drawing so that a line labelled icon_flag is marked
 * with a flag drawable instead of text. For each enabled limit line it clips to the content area
 * and maps the limit value to a pixel y through the axis transformer. It then strokes a horizontal
 * line across the content width and draws the label or the flag. The base class's shared buffer,
 * path, paint and clipping rect are reused, so their state is overwritten or reset for each line.
 */
package com.gartetro.keep.fitness.chart

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.gartetro.keep.common.utils.ResourceLookup
import com.gartetro.keep.featurebase.R

class LimitLineRenderer(viewPortHandler: ViewPortHandler?,
                        axis: YAxis?,
                        trans: Transformer?)
    : YAxisRenderer(viewPortHandler, axis, trans) {

    override fun renderLimitLines(c: Canvas) {

        val limitLines = mYAxis.limitLines ?: return

        if (limitLines.isNotEmpty()) {

            // Only index 1 (y) of the shared point buffer matters, because the line's x ends come
            // from the content bounds.
            val pts = mRenderLimitLinesBuffer
            pts[0] = 0f
            pts[1] = 0f

            val limitLinePath = mRenderLimitLines
            limitLinePath.reset()

            for (i in limitLines.indices) {

                val l = limitLines[i]

                if (!l.isEnabled) {
                    continue
                }

                // The clip is widened vertically by the line width so that a line at the very top
                // or bottom of the content is not cut in half. The saved count restores the canvas
                // at the end of each iteration.
                val clipRestoreCount = c.save()
                mLimitLineClippingRect.set(mViewPortHandler.contentRect)
                mLimitLineClippingRect.inset(0f, -l.lineWidth)
                c.clipRect(mLimitLineClippingRect)

                mLimitLinePaint.style = Paint.Style.STROKE
                mLimitLinePaint.color = l.lineColor
                mLimitLinePaint.strokeWidth = l.lineWidth
                mLimitLinePaint.pathEffect = l.dashPathEffect

                pts[1] = l.limit
                // Transforms the buffer in place; for example, a limit of 60 becomes the pixel y
                // where 60 sits on this axis.
                mTrans.pointValuesToPixel(pts)

                limitLinePath.moveTo(mViewPortHandler.contentLeft(), pts[1])
                limitLinePath.lineTo(mViewPortHandler.contentRight(), pts[1])
                c.drawPath(limitLinePath, mLimitLinePaint)
                // Cleared after each stroke so the next line's path does not redraw earlier
                // segments.
                limitLinePath.reset()

                val label = l.label

                // draw the label only when there is one
                if (label != null && label != "") {

                    // Set the text style, color, size ecc
                    mLimitLinePaint.style = l.textStyle
                    // The same paint is reused for text, so the dash effect is cleared and the
                    // stroke width lowered before drawing the label.
                    mLimitLinePaint.pathEffect = null
                    mLimitLinePaint.color = l.textColor
                    mLimitLinePaint.typeface = l.typeface
                    mLimitLinePaint.strokeWidth = 0.5f
                    mLimitLinePaint.textSize = l.textSize

                    val labelLineHeight = Utils.calcTextHeight(mLimitLinePaint, label).toFloat()
                    val xOffset = Utils.convertDpToPixel(4f) + l.xOffset
                    // Top positions subtract yOffset and add back the text height, which puts the
                    // baseline lineWidth + l.yOffset above the line. Bottom positions put the
                    // baseline a full text height plus those offsets below it.
                    val yOffset = l.lineWidth + labelLineHeight + l.yOffset

                    // For this label no text is drawn, only the flag drawable.
                    if ("icon_flag" == label) {
                        val flag = ResourceLookup.getResources().getDrawable(R.drawable.icon_target_flag)
                        val endAxisX = mViewPortHandler.contentRight() - mYAxis.xOffset
                        // The x is taken from endAxisX, the right content edge less the axis
                        // xOffset, shifted left by half the flag's width; the y is the line's
                        // pixel y.
                        Utils.drawImage(c, flag, (endAxisX - flag.intrinsicWidth / 2).toInt(), pts[1].toInt(),
                                flag.intrinsicWidth, flag.intrinsicHeight)
                    } else {
                        when (l.labelPosition) {
                            LimitLine.LimitLabelPosition.RIGHT_TOP -> {
                                mLimitLinePaint.textAlign = Paint.Align.RIGHT
                                c.drawText(label, mViewPortHandler.contentRight() - xOffset,
                                        pts[1] - yOffset + labelLineHeight, mLimitLinePaint)
                            }
                            LimitLine.LimitLabelPosition.RIGHT_BOTTOM -> {
                                mLimitLinePaint.textAlign = Paint.Align.RIGHT
                                c.drawText(label, mViewPortHandler.contentRight() - xOffset,
                                        pts[1] + yOffset, mLimitLinePaint)
                            }
                            LimitLine.LimitLabelPosition.LEFT_TOP -> {
                                mLimitLinePaint.textAlign = Paint.Align.LEFT
                                c.drawText(label, mViewPortHandler.contentLeft() + xOffset,
                                        pts[1] - yOffset + labelLineHeight, mLimitLinePaint)
                            }
                            else -> {
                                mLimitLinePaint.textAlign = Paint.Align.LEFT
                                // Any other position, including LEFT_BOTTOM, left-aligns the label
                                // below the line.
                                c.drawText(label, mViewPortHandler.offsetLeft() + xOffset,
                                        pts[1] + yOffset, mLimitLinePaint)
                            }
                        }
                    }
                }

                // Undoes this line's widened clip before the next line sets its own.
                c.restoreToCount(clipRestoreCount)
            }
        }
    }
}
