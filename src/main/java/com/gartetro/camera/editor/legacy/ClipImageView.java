/*
 * Shows a picture inside a crop area as wide as the view and lets the user drag it, pinch-zoom it
 * and double-tap-zoom it, then cuts the crop area out as a bitmap. On global layout, baseMatrix is
 * fitted so the picture's shorter side matches the view width and the picture is centred.
 * userMatrix collects every gesture and animation. The image matrix is always base followed by
 * user. Touch goes through MultiGestureDetector into userMatrix. Each change then passes through
 * limitTranslation, which pushes the picture back so its edges cannot move inside the crop bounds.
 * The view must be attached so the layout listener runs initBaseMatrix.
 */
package com.gartetro.camera.editor.legacy;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.widget.ImageView;

import com.gartetro.keep.commonui.utils.BitmapUtils;

/**
 * 超神截图视图
 */

@SuppressLint("AppCompatCustomView")
public class ClipImageView extends ImageView implements View.OnTouchListener, ViewTreeObserver
    .OnGlobalLayoutListener {

    /**
     * Fit-to-crop transform, rebuilt only by initBaseMatrix.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * Scratch matrix that getDisplayMatrix overwrites on every call, so a caller must not keep it
     * across calls.
     */
    private final Matrix displayMatrix = new Matrix();
    /**
     * Accumulated pan and zoom, applied after baseMatrix; its X scale is what getScale reports, so
     * 1 means the fitted size.
     */
    private final Matrix userMatrix = new Matrix();
    private final RectF displayRect = new RectF();

    private final float[] matrixValues = new float[9];
    private final MultiGestureDetector multiDetector;

    /**
     * Pinch bounds checked in onScale; minScale comes from setMinScale or computeMinScale.
     */
    private final float maxScale = 4.0F;
    private float minScale = 1.0F;

    /**
     * Side of the crop square in view pixels; the margin is zero, so it equals the view width.
     */
    private int clipSize;

    private ClipImageView.OnClickListener clickListener;

    /**
     * Picture size after base scaling only, used to tell narrow pictures from wide ones.
     */
    private float oriDrawableWidth;
    private float oriDrawableHeight;
    private float viewWidth;
    /**
     * While true, onTouch returns false without passing the event to the detector.
     */
    private boolean touchLocked;
    /**
     * Set once baseMatrix is fitted; until then every global layout refits, and setIsJusted(false)
     * forces another fit.
     */
    private boolean isJusted;
    private String imagePath;
    /**
     * Counts fits, so the EXIF rotation is applied only on the first one.
     */
    private int layoutCount = 0;
    private boolean calculateMinScale;
    private boolean fromPersonalCover;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // MATRIX scale type is needed for setImageMatrix to take effect.
        super.setScaleType(ScaleType.MATRIX);
        setOnTouchListener(this);
        multiDetector = new MultiGestureDetector(context);
    }

    public void setFromPersonalCover(boolean fromPersonalCover) {
        this.fromPersonalCover = fromPersonalCover;
        invalidate();
    }

    /**
     * Scales the shorter intrinsic side to clipSize and centres the result. For a 1080x1920 view
     * and a 3000x4000 drawable, scale 0.36 gives 1080x1440 and a translation of (0, 240); a
     * 4000x3000 drawable gives 1440x1080 and a translation of (-180, 420). Does nothing without a
     * drawable.
     */
    private void initBaseMatrix() {
        super.setScaleType(ScaleType.MATRIX);
        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }
        viewWidth = getWidth();
        float viewHeight = getHeight();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        int clipMargin = 0;
        clipSize = (int) (viewWidth - clipMargin * 2);
        if (drawableWidth <= drawableHeight) {
            baseMatrix.reset();
            float widthScale = clipSize / (float) drawableWidth;
            baseMatrix.postScale(widthScale, widthScale);
            oriDrawableWidth = drawableWidth * widthScale;
            oriDrawableHeight = drawableHeight * widthScale;
            baseMatrix.postTranslate((viewWidth - oriDrawableWidth) / 2.0F, (viewHeight - oriDrawableHeight) / 2);
        } else {
            baseMatrix.reset();
            float heightScale = clipSize / (float) drawableHeight;
            baseMatrix.postScale(heightScale, heightScale);
            oriDrawableWidth = drawableWidth * heightScale;
            oriDrawableHeight = drawableHeight * heightScale;
            baseMatrix.postTranslate((viewWidth - oriDrawableWidth) / 2, (viewHeight - oriDrawableHeight) / 2);
        }
        // Rotates about the view centre by the file's EXIF angle, only on the first fit and only
        // when both a tag and a path are set.
        if (layoutCount == 0 && getTag() != null && imagePath != null) {
            baseMatrix.postRotate(BitmapUtils.getExifRotation(imagePath), viewWidth / 2, viewHeight / 2);
        }
        // Drops any earlier pan and zoom, so after a refit the scale starts at 1.
        resetMatrix();
        isJusted = true;
        layoutCount++;
        if (calculateMinScale) {
            computeMinScale();
        }
    }

    /**
     * Picks the scale at which the longer fitted side equals the view width, with a floor of 9/16.
     * Fitted 1080x1440 with width 1080 gives 0.75; 1080x2400 gives 0.45, which is raised to
     * 0.5625.
     */
    private void computeMinScale() {

        if (oriDrawableWidth < oriDrawableHeight) {
            minScale = viewWidth / oriDrawableHeight;
        } else {
            minScale = viewWidth / oriDrawableWidth;
        }

        if (minScale < (9.0f / 16.0f)) {
            minScale = 9.0f / 16.0f;
        }

    }

    /**
     * Returning false while locked leaves the event to other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return !touchLocked && multiDetector.handleTouch(event);
    }

    /**
     * Runs on the next animation frame on API 16 and later; on older versions it runs after about
     * 16 ms.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void postOnAnimationCompat(View view, Runnable r) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.postOnAnimation(r);
        } else {
            view.postDelayed(r, 16);
        }
    }

    public final float getScale() {
        userMatrix.getValues(matrixValues);
        return matrixValues[0];
    }

    /**
     * Animates to the requested scale about the view centre, not jumping straight to it.
     */
    public void setScale(float scale) {
        float cx = getWidth() / 2;
        float cy = getHeight() / 2;
        float currentScale = getScale();
        post(new ClipImageView.AnimatedZoomRunnable(currentScale, scale, cx, cy));
    }

    public void setIsJusted(boolean isJusted) {
        this.isJusted = isJusted;
    }

    /**
     * Only stores the path for the EXIF lookup; it loads nothing.
     */
    public void setImageURI(String imagePath) {
        this.imagePath = null;
        this.imagePath = imagePath;
    }

    @Override
    public void onGlobalLayout() {
        if (!isJusted) {
            initBaseMatrix();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so refits happen only while the view is in a
        // window.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * The clamp must run first because it edits userMatrix before the display matrix is composed
     * and applied.
     */
    private void updateMatrix() {
        limitTranslation();
        setImageMatrix(getDisplayMatrix());
    }

    /**
     * Works out how far the mapped picture's edges sit inside the crop bounds and translates
     * userMatrix back by that amount. Below scale 1 the picture's short side is smaller than
     * clipSize, so on that axis the bounds shrink to clipSize*scale and stay centred. Example: in
     * a 1080x1920 view, a narrow picture at 0.75 is held to x 135..945 and y 420..1500. When both
     * opposite edges fail, the second check wins.
     */
    private void limitTranslation() {
        Matrix displayMatrix = getDisplayMatrix();
        RectF rect = getDisplayRect(displayMatrix); //整个图片
        if (null == rect) {
            return;
        }
        float deltaX = 0;
        float deltaY = 0;
        float width = getWidth();
        float height = getHeight();
        float scale = getScale();
        if (scale < 1) {
            if (oriDrawableWidth < oriDrawableHeight) {
                //窄图片
                if (rect.top > (height - clipSize) / 2) {
                    deltaY = (height - clipSize) / 2 - rect.top;
                }
                if (rect.bottom < (clipSize + height) / 2) {
                    deltaY = (height + clipSize) / 2 - rect.bottom;
                }
                if (rect.left > (width - clipSize * scale) / 2) {
                    deltaX = (width - clipSize * scale) / 2 - rect.left;
                    // Reaching a horizontal edge gives touch back to the parent, so a scrolling
                    // parent can take over.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (rect.right < (clipSize * scale + width) / 2) {
                    deltaX = (width + clipSize * scale) / 2 - rect.right;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            } else {
                //宽图片
                if (rect.top > (height - clipSize * scale) / 2) {
                    deltaY = (height - clipSize * scale) / 2 - rect.top;
                }
                if (rect.bottom < (clipSize * scale + height) / 2) {
                    deltaY = (height + clipSize * scale) / 2 - rect.bottom;
                }
                if (rect.left > (width - clipSize) / 2) {
                    deltaX = (width - clipSize) / 2 - rect.left;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (rect.right < (clipSize + width) / 2) {
                    deltaX = (width + clipSize) / 2 - rect.right;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        } else {
            // This local value replaces only the vertical bounds. In personal-cover mode it is
            // width*260/750, for example 374.4 for width 1080; the horizontal checks still read
            // the field.
            float clipSize = this.clipSize;
            if (fromPersonalCover) {
                clipSize = width / (750.0f / 260) - 0;
            }
            if (rect.top > (height - clipSize) / 2) {
                deltaY = (height - clipSize) / 2 - rect.top;
            }
            if (rect.bottom < (clipSize + height) / 2) {
                deltaY = (height + clipSize) / 2 - rect.bottom;
            }
            if (rect.left > (width - this.clipSize) / 2) {
                deltaX = (width - this.clipSize) / 2 - rect.left;
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            if (rect.right < (this.clipSize + width) / 2) {
                deltaX = (width + this.clipSize) / 2 - rect.right;
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Both deltas stay zero when the picture is in bounds, so nothing moves.
        userMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Maps the intrinsic bounds through the matrix into the shared displayRect, which is
     * overwritten on the next call; returns null without a drawable.
     */
    private RectF getDisplayRect(Matrix matrix) {
        Drawable drawable = getDrawable();
        if (null != drawable) {
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(displayRect);
            return displayRect;
        }
        return null;
    }

    private void resetMatrix() {
        if (userMatrix == null) {
            return;
        }
        userMatrix.reset();
        setImageMatrix(getDisplayMatrix());
    }

    private Matrix getDisplayMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(userMatrix);
        return displayMatrix;
    }

    /**
     * Draws the whole view into an RGB_565 bitmap and cuts out a centred region that matches the
     * limitTranslation bounds. Margins are symmetric, so the result is w-2x by h-2y. Example: w
     * 1080, h 1920, scale at least 1, gives x 0, y 420 and 1080x1080; in cover mode y is
     * ceil(772.8) = 773, giving a height of 374. Returns null before layout, when the size is
     * zero.
     */
    public Bitmap getClippedBitmap() {
        int w = getWidth();
        int h = getHeight();

        if (w > 0 && h > 0) {

            Bitmap clippedBitmap;
            int x;
            int y;

            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            draw(new Canvas(b));

            if (getScale() < 1) {
                //缩小
                if (oriDrawableWidth < oriDrawableHeight) {
                    x = (int) Math.ceil((w - clipSize * getScale()) / 2);
                    y = (int) Math.ceil((h - clipSize) / 2.0);
                } else {
                    x = (int) Math.ceil((w - clipSize) / 2.0);
                    y = (int) Math.ceil((h - clipSize * getScale()) / 2);
                }
            } else {
                x = (int) Math.ceil((w - clipSize) / 2.0);
                if (fromPersonalCover) {
                    y = (int) Math.ceil((h - w / (750.0f / 260) - 0) / 2);
                } else {
                    y = (int) Math.ceil((h - clipSize) / 2.0);
                }
            }

            clippedBitmap = Bitmap.createBitmap(b, x, y, w - x * 2, h - y * 2);
            // createBitmap may hand back the source itself; recycling is skipped in that case so
            // the returned bitmap stays usable.
            if (clippedBitmap != b) {
                b.recycle();
            }
            return clippedBitmap;
        }
        return null;
    }

    /**
     * Multiplies userMatrix by 1.07 or 0.93 each frame until the scale passes the target, then
     * applies one correction so the scale lands exactly on it. Going from 1 to 2 takes 11 steps to
     * reach about 2.105, then a factor of about 0.950. Equal scales pick 0.93, so one frame
     * shrinks and the correction restores the scale.
     */
    private class AnimatedZoomRunnable implements Runnable {
        private final float focusX;
        private final float focusY;
        private final float targetScale;
        private final float zoomStep;

        public AnimatedZoomRunnable(float currentScale, float targetScale, float zoomStepFocusX, float zoomStepFocusY) {
            this.targetScale = targetScale;
            focusX = zoomStepFocusX;
            focusY = zoomStepFocusY;
            if (currentScale < targetScale) {
                zoomStep = 1.07f;
            } else {
                zoomStep = 0.93f;
            }
        }

        public void run() {
            userMatrix.postScale(zoomStep, zoomStep, focusX, focusY);
            // Each step is clamped, so the picture can shift while zooming.
            updateMatrix();

            float currentScale = getScale();

            if ((zoomStep > 1f && currentScale < targetScale) || (zoomStep < 1f && targetScale < currentScale)) {
                postOnAnimationCompat(ClipImageView.this, this);
            } else {
                float delta = targetScale / currentScale;
                userMatrix.postScale(delta, delta, focusX, focusY);
                updateMatrix();
            }
        }
    }


    /**
     * Combines a GestureDetector for taps and long presses, a ScaleGestureDetector for pinches,
     * and its own drag tracking based on the average focus of all pointers.
     */
    private class MultiGestureDetector extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;
        private final float touchSlop;
        /**
         * When the pointer count changes, the drag baseline is reset, so adding or lifting a
         * finger does not make the picture jump.
         */
        private float lastPointerCount;
        private float lastFocusX;
        private float lastFocusY;
        private boolean isDragging;
        private VelocityTracker velocityTracker;

        public MultiGestureDetector(Context context) {
            scaleDetector = new ScaleGestureDetector(context, this);
            gestureDetector = new GestureDetector(context, this);
            gestureDetector.setOnDoubleTapListener(this);
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
        }

        /**
         * Ignores zoom-in at maxScale and zoom-out at minScale, and clamps the factor so the new
         * scale stays within the bounds; scaling is about the view centre, not the pinch focus.
         * Example: at 3.5 a factor of 1.2 would reach 4.2, so the factor becomes 4/3.5, about
         * 1.143.
         */
        public boolean onScale(ScaleGestureDetector scaleDetector) {
            float scale = getScale();
            float scaleFactor = scaleDetector.getScaleFactor();
            boolean scaleValid = true;

            //检查缩放是否有效
            if (getDrawable() == null || !(((scale < maxScale) && (scaleFactor > 1)) ||
                (scale > minScale && scaleFactor < 1))) {
                scaleValid = false;
            }
            if (scaleValid) {
                float corrected = scaleFactor * scale;
                if (corrected < minScale) {
                    scaleFactor = minScale / scale;
                }
                if (scaleFactor * scale > maxScale) {
                    scaleFactor = maxScale / scale;
                }
                userMatrix.postScale(scaleFactor, scaleFactor, getWidth() / 2, getHeight() / 2);
                updateMatrix();
            }
            // Returning true makes the detector measure the next factor from this event.
            return true;
        }

        public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector scaleDetector) {

        }

        /**
         * The gesture detector sees the event first; when it reports it handled, pinch and drag
         * handling are skipped for that event.
         */
        public boolean handleTouch(MotionEvent event) {
            //检查doubleTap
            boolean handled = gestureDetector.onTouchEvent(event);
            if (handled) {
                return true;
            }

            scaleDetector.onTouchEvent(event);

            float x = 0, y = 0;
            final int pointerCount = event.getPointerCount();
            for (int i = 0; i < pointerCount; i++) {
                x += event.getX(i);
                y += event.getY(i);
            }
            x = x / pointerCount;
            y = y / pointerCount;

            if (pointerCount != lastPointerCount) {
                isDragging = false;
                if (velocityTracker != null) {
                    velocityTracker.clear();
                }
                lastFocusX = x;
                lastFocusY = y;
            }
            lastPointerCount = pointerCount;

            // getAction keeps pointer-index bits, so secondary pointer down and up match no case
            // here; only the pointer-count check above reacts to them.
            int action = event.getAction();

            switch (action) {
            case MotionEvent.ACTION_DOWN: {
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);

                lastFocusX = x;
                lastFocusY = y;
                isDragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = x - lastFocusX, dy = y - lastFocusY;

                if (!isDragging) {
                    // A drag starts once the focus has moved touch slop from the baseline; after
                    // that every move pans the picture.
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    // While dragging, the parent may not intercept; below slop it may.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (getDrawable() != null) {
                        userMatrix.postTranslate(dx, dy);
                        updateMatrix();
                    }

                    lastFocusX = x;
                    lastFocusY = y;

                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Zeroed so the next gesture counts as a new pointer count.
                lastPointerCount = 0;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            }

            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            try {
                float scale = getScale();
                float x = getWidth() / 2;
                float y = getHeight() / 2;

                if (scale < 2.0f) {
                    post(new ClipImageView.AnimatedZoomRunnable(scale, 2.0f, x, y));
                } else if (scale >= 2.0f && scale < 4.0f) {
                    post(new ClipImageView.AnimatedZoomRunnable(scale, 4.0f, x, y));
                } else {
                    post(new ClipImageView.AnimatedZoomRunnable(scale, minScale, x, y));
                }

            } catch (Exception e) {

            }

            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (clickListener != null) {
                clickListener.onSingleTap();
            }

            return super.onSingleTapConfirmed(e);
        }


        @Override
        public void onLongPress(MotionEvent e) {
            if (clickListener != null) {
                clickListener.onLongPress2();
            }
            super.onLongPress(e);

        }


    }

    /**
     * Separate from View.OnClickListener; setOnClickListener below overloads the View method for
     * this type.
     */
    public interface OnClickListener {
        void onSingleTap();

        void onLongPress2();
    }

    public void setOnClickListener(ClipImageView.OnClickListener listener) {
        clickListener = listener;
    }

    public float getOriDrawableWidth() {
        return oriDrawableWidth;
    }

    public float getOriDrawableHeight() {
        return oriDrawableHeight;
    }

    /**
     * When calculateMinScale is set, the next fit overwrites this value.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setCalculateMinScale(boolean calculateMinScale) {
        this.calculateMinScale = calculateMinScale;
    }
}
