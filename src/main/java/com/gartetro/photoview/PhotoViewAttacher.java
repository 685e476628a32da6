package com.gartetro.photoview;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Tap handling for a full-screen picture: a single tap reports where on the view it landed (as
 * fractions of its width and height), a long press goes to the long-click listener.
 */
public class PhotoViewAttacher {

    private final ImageView imageView;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private OnPhotoTapListener photoTapListener;

    @SuppressLint("ClickableViewAccessibility")
    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        GestureDetector detector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    int width = imageView.getWidth();
                    int height = imageView.getHeight();
                    if (width > 0 && height > 0 && e.getX() >= 0 && e.getX() <= width && e.getY() >= 0 && e.getY() <= height) {
                        photoTapListener.onPhotoTap(imageView, e.getX() / width, e.getY() / height);
                    } else {
                        photoTapListener.onOutsidePhotoTap();
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                imageView.performLongClick();
            }
        });
        imageView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        update();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        imageView.setOnLongClickListener(listener);
    }

    /** Applies the scale type again, e.g. after a new drawable arrived. */
    public void update() {
        imageView.setScaleType(scaleType);
        if (scaleType == ImageView.ScaleType.MATRIX) {
            imageView.setImageMatrix(getDisplayMatrix());
        }
    }

    /**
     * Zoom kept apart from the base fit (the picture fitted in the view's centre, as FIT_CENTER draws it): a scale set
     * here, or a matrix saved earlier, switches the view to matrix drawing. The scale stays at or
     * above the minimum.
     */
    private final Matrix suppMatrix = new Matrix();
    private float minimumScale = 1f;

    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public void setScale(float scale) {
        scale = Math.max(scale, minimumScale);
        suppMatrix.setScale(scale, scale, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
        setSuppMatrix(suppMatrix);
    }

    public void setSuppMatrix(Matrix matrix) {
        suppMatrix.set(matrix);
        scaleType = ImageView.ScaleType.MATRIX;
        update();
    }

    public void getSuppMatrix(Matrix matrix) {
        matrix.set(suppMatrix);
    }

    /** Maps the drawable onto the view: the base fit, then the zoom. */
    public void getDisplayMatrix(Matrix matrix) {
        matrix.set(getDisplayMatrix());
    }

    private Matrix getDisplayMatrix() {
        Matrix matrix = new Matrix();
        Drawable drawable = imageView.getDrawable();
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0 && width > 0 && height > 0) {
            float scale = Math.min(width / (float) drawable.getIntrinsicWidth(), height / (float) drawable.getIntrinsicHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - drawable.getIntrinsicWidth() * scale) / 2, (height - drawable.getIntrinsicHeight() * scale) / 2);
        }
        matrix.postConcat(suppMatrix);
        return matrix;
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
