/*
 * Draws a horizontal ruler whose positions map to three label scales. Up to 60, the label is the
 * position in sixths with a ' suffix; from 61 to 159, it is half the distance past 60, plus 10,
 * with the same suffix; from 160, it is twelfths past 160, plus 1, with an h suffix. Each onDraw
 * pass sets the tick spacing for each position, draws only ticks near the visible window and
 * labels each big tick.
 */
package com.gartetro.keep.commonui.widget.rulers.CustomRulers;

import android.content.Context;
import android.graphics.Canvas;

import com.gartetro.keep.commonui.widget.rulers.InnerRulers.HorizontalRuler;
import com.gartetro.keep.commonui.widget.rulers.InnerRulers.OuterRuler;

public class ActionTimeRuler extends HorizontalRuler {

    public ActionTimeRuler(Context context, OuterRuler outerRuler) {
        super(context, outerRuler);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas);
    }

    private void drawScale(Canvas canvas) {
        for (int i = outerRuler.getMinScale(); i <= outerRuler.getMaxScale(); i++) {

            setCountGradient(i);

            float curX = (i - outerRuler.getMinScale()) * outerRuler.getInterval();
            float startX = getScrollX();

            if (curX > startX - edgeMargin && curX < startX + canvas.getWidth() + edgeMargin) {
                int temp = i;
                // Above 160 the spacing is 12, and subtracting 4 lines big ticks up with 160 +
                // 12k. For example, i = 172 gives temp 168, a multiple of 12, labelled (172 - 160)
                // / 12 + 1 = 2h.
                if (i > 160) {
                    temp = i - 4;
                }
                if ((temp) % scaleCount == 0) {
                    canvas.drawLine(curX, 0, curX, outerRuler.getBigScaleLength(), bigScalePaint);
                    drawLabel(canvas, i, curX);
                } else {
                    canvas.drawLine(curX, 0, curX, outerRuler.getSmallScaleLength(), smallScalePaint);
                }
            }
        }
    }

    private void setCountGradient(int position) {
        if (position <= 60) {
            outerRuler.setCount(6);
        } else if (position > 60 && position <= 160) {
            outerRuler.setCount(10);
        } else {
            outerRuler.setCount(12);
        }
        scaleCount = outerRuler.getCount();
    }

    private void drawLabel(Canvas canvas, int position, float x) {
        String str;
        if (position <= 0) {
            str = "∞";
        } else if (position > 0 && position <= 60) {
            // Integer division: position 30 shows 5'.
            str = String.valueOf(position / 6) + "'";
        } else if (position > 60 && position < 160) {
            // For example, position 70 shows (70 - 60) / 2 + 10 = 15'.
            str = String.valueOf((position - 60) / 2 + 10) + "'";
        } else {
            // Position 160 lands here with spacing 10 and shows 1h.
            str = String.valueOf((position - 160) / 12 + 1) + "h";
        }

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
