// Stand-in for CameraKit (com.wonderkiln:camerakit), not the real library. There is no camera device on
// the JVM: while started, the view "sees" a plain scene (a gradient whose hue follows the facing and the
// flash mode), and a capture returns that frame at the view's size as a JPEG.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

public class CameraView extends FrameLayout {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_AUTO = 2;

    private int facing = FACING_BACK;
    private int flash = FLASH_OFF;
    private boolean started;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public int toggleFacing() {
        facing = facing == FACING_BACK ? FACING_FRONT : FACING_BACK;
        return facing;
    }

    public int toggleFlash() {
        flash = (flash + 1) % 3;
        return flash;
    }

    public void captureImage(final CameraKitEventCallback<CameraKitImage> callback) {
        if (!started) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : 640;
        int height = getHeight() > 0 ? getHeight() : 640;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        float hue = facing * 180f + flash * 40f;
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, width, height, Color.HSVToColor(new float[]{hue, 0.6f, 0.9f}),
                Color.HSVToColor(new float[]{(hue + 60f) % 360f, 0.8f, 0.4f}), Shader.TileMode.CLAMP));
        new Canvas(frame).drawRect(0, 0, width, height, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        frame.recycle();
        final CameraKitImage image = new CameraKitImage(out.toByteArray());
        post(() -> callback.callback(image));
    }
}
