/*
 * Draws a vertical ruler with ticks extending right from the left edge. Each big tick is labelled
 * with its position divided by ten, so 20 shows as 2.0. Only ticks within edgeMargin of the
 * visible height are drawn, and a hairline axis runs down the left edge of the visible area.
 */
package com.gartetro.keep.commonui.widget.rulers.InnerRulers;

import android.content.Context;
import android.graphics.Canvas;

public class LeftHeadRuler extends VerticalRuler {

    public LeftHeadRuler(Context context, OuterRuler outerRuler) {
        super(context, outerRuler);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas);
    }

    private void drawScale(Canvas canvas) {
        int startX = 0;
        for (float i = outerRuler.getMinScale(); i <= outerRuler.getMaxScale(); i++) {

            float curY = (i - outerRuler.getMinScale()) * outerRuler.getInterval();
            float startY = getScrollY();
            int height = canvas.getHeight();

            if (curY > startY - edgeMargin && curY < startY + height + edgeMargin) {
                if (i % scaleCount == 0) {
                    canvas.drawLine(startX, curY, outerRuler.getBigScaleLength(), curY, bigScalePaint);
                    // 画文字
                    canvas.drawText(String.valueOf(i / 10.0f), outerRuler.getTextMarginHead(), curY + outerRuler.getTextSize() / 2, textPaint);
                } else {
                    canvas.drawLine(startX, curY, outerRuler.getSmallScaleLength(), curY, smallScalePaint);
                }
                // 画中间轴
                canvas.drawLine(0, getScrollY(), 0, getScrollY() + height, axisPaint);
            }

        }
    }
}
