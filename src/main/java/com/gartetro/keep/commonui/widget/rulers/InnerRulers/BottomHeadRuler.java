/*
 * Draws a horizontal ruler with ticks rising from the bottom edge. Each big tick is labelled with
 * its position divided by ten, so 20 shows as 2.0. Only positions near the visible window are
 * drawn, and a baseline spanning the visible width runs along the bottom.
 */
package com.gartetro.keep.commonui.widget.rulers.InnerRulers;

import android.content.Context;
import android.graphics.Canvas;

public class BottomHeadRuler extends HorizontalRuler {

    public BottomHeadRuler(Context context, OuterRuler outerRuler) {
        super(context, outerRuler);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas);
    }

    private void drawScale(Canvas canvas) {
        int startY = canvas.getHeight();
        for (float i = outerRuler.getMinScale(); i <= outerRuler.getMaxScale(); i++) {

            float curX = (i - outerRuler.getMinScale()) * outerRuler.getInterval();
            float startX = getScrollX();

            if (curX > startX - edgeMargin && curX < startX + canvas.getWidth() + edgeMargin) {
                if (i % scaleCount == 0) {
                    // The label baseline sits textMarginHead above the bottom edge, above the tick
                    // tops when the margin exceeds the tick length.
                    canvas.drawLine(curX, startY - outerRuler.getBigScaleLength(), curX, startY, bigScalePaint);
                    canvas.drawText(String.valueOf(i / 10.0f), curX, startY - outerRuler.getTextMarginHead(), textPaint);
                } else {
                    canvas.drawLine(curX, startY - outerRuler.getSmallScaleLength(), curX, startY, smallScalePaint);
                }
                canvas.drawLine(startX, canvas.getHeight(), getScrollX() + canvas.getWidth(), canvas.getHeight(), axisPaint);
            }
        }
    }
}
