/*
 * Draws a horizontal ruler that labels each big tick with its own position number. The tick
 * spacing is the scaleCount read from OuterRuler at construction. Each multiple of it gets a long
 * tick and a label, the other positions get a short tick, and only positions near the visible
 * window are drawn.
 */
package com.gartetro.keep.commonui.widget.rulers.CustomRulers;

import android.content.Context;
import android.graphics.Canvas;

import com.gartetro.keep.commonui.widget.rulers.InnerRulers.HorizontalRuler;
import com.gartetro.keep.commonui.widget.rulers.InnerRulers.OuterRuler;

public class ActionTrainingNumberRuler extends HorizontalRuler {

    public ActionTrainingNumberRuler(Context context, OuterRuler outerRuler) {
        super(context, outerRuler);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas);
    }

    private void drawScale(Canvas canvas) {
        for (int i = outerRuler.getMinScale(); i <= outerRuler.getMaxScale(); i++) {

            float curX = (i - outerRuler.getMinScale()) * outerRuler.getInterval();
            float startX = getScrollX();

            // edgeMargin widens the window by half a big-tick span on each side, so a label whose
            // tick sits just outside the view is still drawn.
            if (curX > startX - edgeMargin && curX < startX + canvas.getWidth() + edgeMargin) {
                if (i % scaleCount == 0) {
                    canvas.drawLine(curX, 0, curX, outerRuler.getBigScaleLength(), bigScalePaint);
                    drawLabel(canvas, i, curX);
                } else {
                    canvas.drawLine(curX, 0, curX, outerRuler.getSmallScaleLength(), smallScalePaint);
                }
            }
        }
    }

    private void drawLabel(Canvas canvas, int position, float x) {
        String str = String.valueOf(position);
        // Position 0 and below get text 15dp larger, but here the baseline stays at the usual
        // margin.
        float textSize = position > 0 ? outerRuler.getTextSize() : (outerRuler.getTextSize() + dpToPx(getContext(), 15));
        textPaint.setTextSize(textSize);
        canvas.drawText(str, x, outerRuler.getTextMarginHead(), textPaint);
    }

    private int dpToPx(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 15dp at density 2.0 is 15 * 2 + 0.5 = 30.5, truncated to
        // 30; a null context yields 0.
        return (int) (dp * scale + 0.5f);
    }
}
