// Stand-in for CameraKit (com.wonderkiln:camerakit), not the real library: a captured picture as JPEG bytes.
package com.wonderkiln.camerakit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CameraKitImage {
    private final byte[] jpeg;

    public CameraKitImage(byte[] jpeg) {
        this.jpeg = jpeg;
    }

    public byte[] getJpeg() {
        return jpeg;
    }

    public Bitmap getBitmap() {
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }
}
