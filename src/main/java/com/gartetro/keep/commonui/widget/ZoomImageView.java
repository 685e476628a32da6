/*
 * An image view that fits its drawable to the view width and lets the user pinch, drag and
 * double-tap to zoom between 1x and 4x. Two matrices are kept. baseMatrix holds the fit-to-width
 * placement, computed on the first global layout and again whenever the drawable changes
 * afterwards. suppMatrix holds the user's zoom and pan in view pixels, and the image is drawn with
 * base followed by supp. Every change to suppMatrix goes through applyMatrix, which first clamps
 * the pan so the image keeps covering the width and its vertical band. GestureHandler turns
 * touches into these changes and forwards taps and long presses, while ScaleAnimator steps
 * double-tap zooms frame by frame.
 */
package com.gartetro.keep.commonui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

import com.gartetro.keep.commonui.image.view.KeepImageView;
import com.gartetro.keep.commonui.utils.BitmapUtils;

/**
 * 支持双击放大的Imageview
 */
public class ZoomImageView extends KeepImageView implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnImageClickListener {
        /**
         * 图片单击回调
         */
        void onImageTap();

        /**
         * 长按回调
         */
        void onImageLongPress();
    }

    /**
     * Limits for the zoom held in suppMatrix; double tap cycles 1 to 2 to 4 and back to 1.
     */
    private final float minScale = 1.0f;
    private final float midScale = 2.0f;
    private final float maxScale = 4.0f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];

    /**
     * View size and intrinsic drawable size as captured by the last initBaseMatrix.
     */
    private float viewWidth, viewHeight;
    private int imageWidth, imageHeight;
    /**
     * Drawable height after the fit-to-width scale and before any zoom; fixTranslation picks its
     * vertical rule from it.
     */
    private float scaledImageHeight;
    private String rotationTag;
    private boolean touchDisabled;
    /**
     * Set once the base matrix is built from a real layout; from then on a new drawable rebuilds
     * it at once instead of waiting for layout.
     */
    private boolean initialized;
    private OnImageClickListener clickListener;
    /**
     * Counts base-matrix builds, so the Exif rotation can only be applied on the first.
     */
    private int layoutCount = 0;
    private final GestureHandler gestureHandler;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        setOnTouchListener(this);
        gestureHandler = new GestureHandler(context);
    }

    private void initBaseMatrix() {
        super.setScaleType(ScaleType.MATRIX);
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        viewWidth = getWidth();
        viewHeight = getHeight();
        imageWidth = drawable.getIntrinsicWidth();
        imageHeight = drawable.getIntrinsicHeight();
        baseMatrix.reset();

        // Scales to fit the width, then centres both ways. A 1080x1920 view and a 540x1200 image
        // give scale 2, a 2400px tall image and a vertical offset of (1920 - 2400) / 2 = -240.
        float widthScale = viewWidth / imageWidth;
        baseMatrix.postScale(widthScale, widthScale);
        baseMatrix.postTranslate((viewWidth - imageWidth * widthScale) / 2,
                (viewHeight - imageHeight * widthScale) / 2);
        scaledImageHeight = imageHeight * widthScale;

        // 目前只修复初始化图片方向（通过execif）
        if (layoutCount == 0 && getTag() != null && rotationTag != null) {
            baseMatrix.postRotate(BitmapUtils.getExifRotation(rotationTag), viewWidth / 2, viewHeight / 2);
        }

        // Drops any zoom or pan left from a previous image and shows the new matrix.
        resetSuppMatrix();

        initialized = true;
        layoutCount++;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchDisabled) {
            // Returning false leaves the event to the view's normal touch handling.
            return false;
        }
        return gestureHandler.handleTouch(event);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void postCompat(View host, Runnable action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // postOnAnimation runs on the next frame; older systems approximate one 60fps frame
            // with 16ms.
            host.postOnAnimation(action);
        } else {
            host.postDelayed(action, 16);
        }
    }

    private float getScale() {
        suppMatrix.getValues(matrixValues);
        // Only the user zoom is read: suppMatrix receives only scales and translations, so its X
        // scale is the zoom factor, 1 at the fitted size.
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public void onGlobalLayout() {
        // Only the first layout after the base is built counts; later layouts leave zoom and pan
        // alone.
        if (initialized) {
            return;
        }
        initBaseMatrix();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Before the first layout the new drawable waits for onGlobalLayout; afterwards the base
        // is rebuilt at once and the zoom reset.
        if (initialized) {
            initBaseMatrix();
        }
    }

    private void applyMatrix() {
        // Clamping before setting means the image matrix never shows an out-of-bounds position.
        fixTranslation();
        setImageMatrix(getDisplayMatrix());
    }

    private void fixTranslation() {
        RectF rect = getDisplayRect(getDisplayMatrix());

        if (rect == null) {
            return;
        }

        float deltaX = 0f;
        float deltaY = 0f;

        int width = getWidth();
        int height = getHeight();

        // Image taller than the view at fit width: its top may not move below 0 and its bottom may
        // not rise above the view's bottom.
        if (scaledImageHeight > height) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            }

            // When both edges are inside the view this later check wins and pins the bottom.
            if (rect.bottom <= height) {
                deltaY = height - rect.bottom;
            }
        } else {
            // A shorter image must keep covering the band it filled at fit width. With height 1920
            // and a fitted height of 1000 the band is 460 to 1460. Zoomed to 2000px, the image may
            // pan only while its top stays at y 460 or less and its bottom at 1460 or more.
            if (rect.top > (height - scaledImageHeight) / 2) {
                deltaY = (height - scaledImageHeight) / 2 - rect.top;
            }

            if (rect.bottom < (height + scaledImageHeight) / 2) {
                deltaY = (height + scaledImageHeight) / 2 - rect.bottom;
            }
        }

        // At a horizontal edge the parent may intercept again, so an enclosing scrolling container
        // can take a swipe that would push past it; a right-edge correction overrides a left-edge
        // one.
        if (rect.left > 0) {
            deltaX = -rect.left;
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if (rect.right < width) {
            deltaX = width - rect.right;
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        suppMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Returns the shared displayRect, which the next call overwrites, or null when there is no
     * drawable.
     */
    private RectF getDisplayRect(Matrix matrix) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(displayRect);
            return displayRect;
        }

        return null;
    }

    private void resetSuppMatrix() {
        if (suppMatrix == null) {
            return;
        }

        suppMatrix.reset();
        setImageMatrix(getDisplayMatrix());
    }

    private Matrix getDisplayMatrix() {
        displayMatrix.set(baseMatrix);
        // postConcat applies supp after base, so supp's scales and translations are in view
        // pixels.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    public void setTouchDisabled(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }

    public void setOnClickListener(ZoomImageView.OnImageClickListener listener) {
        clickListener = listener;
    }

    @SuppressWarnings("NullableProblems")
    private class GestureHandler extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        private final float touchSlop;
        private final GestureDetector gestureDetector;
        private final ScaleGestureDetector scaleDetector;

        private VelocityTracker velocityTracker;

        private boolean isDragging;

        private float lastX;
        private float lastY;
        private float lastPointerCount;

        public GestureHandler(Context context) {
            scaleDetector = new ScaleGestureDetector(context, this);
            gestureDetector = new GestureDetector(context, this);
            gestureDetector.setOnDoubleTapListener(this);

            final ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = getScale();
            float scaleFactor = detector.getScaleFactor();
            // Acts only when the pinch moves toward the allowed range, then trims the factor so
            // the zoom stays within 1 to 4: at 3.8 a factor of 1.1 becomes 4 / 3.8, about 1.053.
            if (getDrawable() != null && ((scale < maxScale && scaleFactor > 1f) || (scale > minScale
                    && scaleFactor < 1f))) {
                if (scaleFactor * scale < minScale) {
                    scaleFactor = minScale / scale;
                }

                if (scaleFactor * scale > maxScale) {
                    scaleFactor = maxScale / scale;
                }

                // Scales about the view centre, not the pinch focus.
                suppMatrix.postScale(scaleFactor, scaleFactor, getWidth() / 2, getHeight() / 2);
                applyMatrix();
            }

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }

        public boolean handleTouch(MotionEvent event) {
            // An event the gesture detector handles, such as the second tap of a double tap, skips
            // scaling and drag tracking.
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
            scaleDetector.onTouchEvent(event);

            int pointerCount = event.getPointerCount();
            float x = 0;
            float y = 0;
            // Dragging follows the centroid of all pointers: fingers at x 100 and 300 give 200.
            for (int i = 0; i < pointerCount; i++) {
                x += event.getX(i);
                y += event.getY(i);
            }
            x = x / pointerCount;
            y = y / pointerCount;

            // Adding or lifting a finger shifts the centroid, say from 200 to 100, so the
            // reference point is reset to avoid a jump and the slop check starts again.
            if (pointerCount != lastPointerCount) {
                isDragging = false;
                if (velocityTracker != null) {
                    velocityTracker.clear();
                }
                lastX = x;
                lastY = y;
            }
            lastPointerCount = pointerCount;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }
                    velocityTracker.addMovement(event);

                    lastX = x;
                    lastY = y;
                    isDragging = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    float dx = x - lastX;
                    float dy = y - lastY;

                    // lastX and lastY stay put until the drag starts, so slop is measured from
                    // where the movement began.
                    if (!isDragging) {
                        isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                    }

                    if (isDragging) {
                        // While dragging the parent may not intercept; fixTranslation lifts this
                        // again at a horizontal edge.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        if (getDrawable() != null) {
                            suppMatrix.postTranslate(dx, dy);
                            applyMatrix();
                        }

                        lastX = x;
                        lastY = y;

                        if (velocityTracker != null) {
                            velocityTracker.addMovement(event);
                        }

                    } else {
                        // Below slop the parent is still free to claim the gesture.
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Makes the next gesture's first event reset the reference point.
                    lastPointerCount = 0;

                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            try {
                float scale = getScale();
                float centerX = getWidth() / 2;
                float centerY = getHeight() / 2;
                // Picks the next step of the cycle from the current zoom; a pinched zoom between 2
                // and 4 goes to 4.
                if (scale < midScale) {
                    post(new ScaleAnimator(scale, midScale, centerX, centerY));
                } else if (scale >= midScale && scale < maxScale) {
                    post(new ScaleAnimator(scale, maxScale, centerX, centerY));
                } else {
                    post(new ScaleAnimator(scale, minScale, centerX, centerY));
                }
            } catch (Exception ignored) {
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (clickListener != null) {
                clickListener.onImageTap();
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (clickListener != null) {
                clickListener.onImageLongPress();
            }
            super.onLongPress(e);
        }
    }

    private class ScaleAnimator implements Runnable {

        private final float targetScale;
        private final float focusX;
        private final float focusY;
        private final float stepFactor;

        public ScaleAnimator(float startScale, float targetScale, float focusX, float focusY) {
            this.targetScale = targetScale;
            this.focusX = focusX;
            this.focusY = focusY;
            if (startScale < targetScale) {
                // Each frame multiplies the zoom by 1.07 or 0.93.
                stepFactor = 1.07f;
            } else {
                stepFactor = 0.93f;
            }
        }

        @Override
        public void run() {
            suppMatrix.postScale(stepFactor, stepFactor, focusX, focusY);
            applyMatrix();
            float scale = getScale();

            // Keeps stepping, one frame at a time, until the zoom reaches or crosses the target.
            if ((stepFactor > 1f && scale < targetScale) || (stepFactor < 1f && targetScale < scale)) {
                postCompat(ZoomImageView.this, this);
            } else {
                // The last step overshoots, and this factor lands on the target exactly: from 1 to
                // 2, eleven steps give about 2.105, and 2 / 2.105 ≈ 0.950 brings it back to 2.
                float realScaleFactor = targetScale / scale;
                suppMatrix.postScale(realScaleFactor, realScaleFactor, focusX, focusY);
                applyMatrix();
            }
        }
    }
}
