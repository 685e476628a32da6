/*
 * Draws the crop overlay: it darkens the view above and below a centred horizontal band and
 * outlines the band in black. The band is as tall as the view is wide, or width*260/750 in
 * personal-cover mode. These are the same bounds ClipImageView clamps to, so both views need the
 * same flag and size.
 */
package com.gartetro.camera.editor.legacy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 超神截图视图，绘制裁剪框
 */
public class ClipView extends View {
    private final Paint paint;
    private boolean fromPersonalCover;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    public void setFromPersonalCover(boolean fromPersonalCover) {
        this.fromPersonalCover = fromPersonalCover;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Example: width 1080 and height 1920 give a band of 420..1500; cover mode gives 374.4, so
        // 772.8..1147.2.
        float clipSize = width + 0 * 2;
        if (fromPersonalCover) {
            clipSize = width / (750.0f / 260) - 0;
        }
        paint.setColor(0xAA000000);
        canvas.drawRect(0, 0, width, (height - clipSize) / 2, paint);
        canvas.drawRect(0, (clipSize + height) / 2, width, height, paint);
        canvas.drawRect(0, (height - clipSize) / 2, 0, (clipSize + height) / 2, paint);
        canvas.drawRect(width + 0, (height - clipSize) / 2, width,
            (float) ((double) height + (260 * (double) width) / 750) / 2, paint);
        // The outline reuses the same paint after the fill, so its color and stroke must be reset
        // here.
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        canvas.drawLine(0, (height - clipSize) / 2, width + 0,
            (height - clipSize) / 2, paint);
        canvas.drawLine(0, (clipSize + height) / 2, width + 0,
            (clipSize + height) / 2, paint);
        canvas.drawLine(0, (height - clipSize) / 2, 0, (clipSize + height) / 2, paint);
        canvas.drawLine(width + 0, (height - clipSize) / 2,
            width + 0,
            (clipSize + height) / 2, paint);
    }
}
