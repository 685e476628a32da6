/*
 * Draws a horizontal ruler whose positions map to uneven label values: 0 shows ∞, 1 to 10 show
 * themselves, 11 to 55 rise in steps of 2 up to 100, and positions above 55 rise in steps of 10.
 * For each position, onDraw picks the tick spacing and draws only ticks near the visible window.
 * Each drawn tick is either a long tick with a label or a short tick, and positions 1 to 4 are
 * left out.
 */
package com.gartetro.keep.commonui.widget.rulers.CustomRulers;

import android.content.Context;
import android.graphics.Canvas;

import com.gartetro.keep.commonui.widget.rulers.InnerRulers.HorizontalRuler;
import com.gartetro.keep.commonui.widget.rulers.InnerRulers.OuterRuler;

public class ActionNumberRuler extends HorizontalRuler {

    public ActionNumberRuler(Context context, OuterRuler outerRuler) {
        super(context, outerRuler);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas);
    }

    private void drawScale(Canvas canvas) {

        for (int i = outerRuler.getMinScale(); i <= outerRuler.getMaxScale(); i++) {

            // Updates the shared OuterRuler count and scaleCount before the tick test, so the
            // spacing changes after position 55.
            setCountGradient(i);

            float curX = (i - outerRuler.getMinScale()) * outerRuler.getInterval();
            float startX = getScrollX();

            if (curX > startX - edgeMargin && curX < startX + canvas.getWidth() + edgeMargin) {
                int temp = i;
                // The offset moves big ticks above 55 onto every tenth value. For example, i = 65
                // gives temp 60, a big tick labelled (65 - 55) * 10 + 100 = 200, while i = 60
                // gives temp 55 and a short tick.
                if (i > 55) {
                    temp = i - 5;
                }
                if ((temp) % scaleCount == 0) {
                    canvas.drawLine(curX, 0, curX, outerRuler.getBigScaleLength(), bigScalePaint);
                    drawLabel(canvas, i, curX);
                } else if (i > 0 && i < 5) {
                    continue;
                } else {
                    canvas.drawLine(curX, 0, curX, outerRuler.getSmallScaleLength(), smallScalePaint);
                }
            }
        }
    }

    private void setCountGradient(int position) {
        if (position <= 10) {
            outerRuler.setCount(5);
        } else if (position > 10 && position <= 55) {
            outerRuler.setCount(5);
        } else {
            outerRuler.setCount(10);
        }
        scaleCount = outerRuler.getCount();
    }

    private void drawLabel(Canvas canvas, int position, float x) {
        String str;
        if (position <= 10) {
            str = position > 0 ? String.valueOf(position) : "∞";
        } else {
            if (position > 10 && position <= 55) {
                // For example, position 15 shows 20 and position 55 shows 100.
                str = String.valueOf((position - 10) * 2 + 10);
            } else {
                str = String.valueOf((position - 55) * 10 + 100);
            }
        }
        // Position 0, the ∞ label, is drawn 15dp larger and 2dp lower than the other labels.
        float textSize = position > 0 ? outerRuler.getTextSize() : (outerRuler.getTextSize() + dpToPx(getContext(), 15));
        float textMarginHead = position > 0 ? outerRuler.getTextMarginHead() : (outerRuler.getTextMarginHead() + dpToPx(getContext(), 2));
        textPaint.setTextSize(textSize);
        canvas.drawText(str, x, textMarginHead, textPaint);
    }

    private int dpToPx(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
