/*
 * A horizontal or vertical gradient slider that maps an integer position from 0 to maxPosition
 * onto a colour blended from colorSeeds. After layout, onSizeChanged runs initPaints, which
 * measures the bar, builds the shader and precomputes one colour per position into colors.
 * getColor and setColor both work through that list. onDraw paints an optional label, the bar and
 * a thumb filled with the current colour. Touch events and setBarPosition move the thumb, clamp it
 * into range and report the new position and colour to OnColorChangeListener.
 */
package com.gartetro.keep.intl.account.login.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ArrayRes;

import com.gartetro.keep.intl.account.R;

import java.util.ArrayList;
import java.util.List;

public class BMISeekBar extends View {

    /**
     * maxPosition is the top of the inclusive range 0..maxPosition; barPosition is kept inside it
     * by setBarPosition.
     */
    private int maxPosition;
    private int barPosition;
    /**
     * Pixel geometry set by initPaints from padding and size; barLength is measured along the long
     * axis, which is the height when vertical.
     */
    private int barLeft;
    private int barTop;
    private int barLength;
    private Context context;
    private Paint colorPaint;
    private Paint gradientPaint;
    private Paint textPaint;
    private Paint borderPaint;
    private int[] colorSeeds = {0xff000000, 0xff9900ff, 0xff0000ff, 0xff00ff00, 0xff00ffff, 0xffffffff, 0xff000000};
    private boolean vertical, touching, moved;
    private int barHeight = 2;
    /**
     * Starts at 0 and is set to 25dp by onMeasure when barText is non-empty; onDraw later replaces
     * it with the measured label height plus 8dp.
     */
    private int textHeight = 0;
    /**
     * Only meaningful while colorPending is true.
     */
    private int pendingColor = -1;
    private boolean colorPending = false;
    private int barTextColor = Color.BLACK;
    /**
     * notifyPending makes the first onDraw fire the colour listener and the init-done listener
     * once.
     */
    private boolean initDone = false, notifyPending = true;
    private boolean touchEnabled;
    private RectF barRect;
    private RectF innerRect = new RectF();
    private RectF thumbRect = new RectF();
    private String barText = "";
    /**
     * One precomputed colour per position, so it holds maxPosition + 1 entries once built and
     * stays empty until the bar has a length.
     */
    private List<Integer> colors = new ArrayList<>();
    private OnColorChangeListener colorChangeListener;

    private OnInitDoneListener initDoneListener;
    private Rect textBounds = new Rect();


    public interface OnColorChangeListener {
        void onColorChanged(int position, int color);
    }

    public interface OnInitDoneListener {
        void onInitDone();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (!TextUtils.isEmpty(barText)) {
            textHeight = dpToPx(25);
        }
        // The cross-axis size is the bar plus two more bar heights, so the thumb (three bar
        // heights tall) fits, plus the label height. With barHeight 6 and no text that gives 18.
        int shadowHeight = barHeight * 2;
        if (isVertical()) {
            // The size is only forced when the parent leaves the cross axis open; an EXACTLY spec
            // keeps what super.onMeasure set.
            if (specWidthMode == MeasureSpec.AT_MOST || specWidthMode == MeasureSpec.UNSPECIFIED) {
                setMeasuredDimension(barHeight + shadowHeight + textHeight, heightMeasureSpec);
            }
        } else {
            if (specHeightMode == MeasureSpec.AT_MOST || specHeightMode == MeasureSpec.UNSPECIFIED) {
                setMeasuredDimension(widthMeasureSpec, barHeight + shadowHeight + textHeight);
            }
        }
    }

    public BMISeekBar(Context context) {
        this(context, null);
    }

    public BMISeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BMISeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    protected void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BMISeekBar, defStyle, 0);
        int colorSeedsResId = ta.getResourceId(R.styleable.BMISeekBar_colorSeeds, 0);
        maxPosition = ta.getInteger(R.styleable.BMISeekBar_maxPosition, 100);
        barPosition = ta.getInteger(R.styleable.BMISeekBar_barPosition, 0);
        barText = ta.getString(R.styleable.BMISeekBar_barText);
        barTextColor = ta.getColor(R.styleable.BMISeekBar_barTextColor, Color.BLACK);
        vertical = ta.getBoolean(R.styleable.BMISeekBar_isVertical, false);
        touchEnabled = ta.getBoolean(R.styleable.BMISeekBar_enableTouch, true);
        int bgColor = ta.getColor(R.styleable.BMISeekBar_bgColor, Color.TRANSPARENT);
        // The attribute arrives as a pixel dimension; the 2dp default is converted the same way so
        // both are in pixels.
        barHeight = (int) ta.getDimension(R.styleable.BMISeekBar_barHeight, dpToPx(2));

        // Recycled before loadColorArray runs, because that method obtains its own TypedArray.
        ta.recycle();

        if (colorSeedsResId != 0)
            colorSeeds = loadColorArray(colorSeedsResId);

        setBackgroundColor(bgColor);
    }

    private int[] loadColorArray(@ArrayRes int id) {
        int[] result;
        // Layout previews read the array as strings and parse them. At runtime it is read as
        // colours, and entries that cannot be read fall back to black.
        if (isInEditMode()) {
            String[] stringArray = context.getResources().getStringArray(id);
            result = new int[stringArray.length];
            for (int i = 0; i < stringArray.length; i++) {
                result[i] = Color.parseColor(stringArray[i]);
            }
        } else {
            TypedArray ta = context.getResources().obtainTypedArray(id);
            result = new int[ta.length()];
            for (int i = 0; i < ta.length(); i++) {
                result[i] = ta.getColor(i, Color.BLACK);
            }
            ta.recycle();
        }
        return result;
    }

    private void initPaints() {
        // Needs the view's real size, which is why initPaints is called from onSizeChanged rather
        // than from the constructor.
        int barEnd = getHeight() - getPaddingBottom();
        int horizontalEnd = getWidth() - getPaddingRight();
        if (!vertical) {
            barEnd = horizontalEnd;
        }

        barLeft = getPaddingLeft();
        barTop = getPaddingTop();

        barLength = barEnd - barLeft;

        //Prepare border Paint
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(dpToPx(1));

        //colorPaint object itself
        colorPaint = new Paint();
        colorPaint.setAntiAlias(true);

        //text color paint
        textPaint = new Paint();
        textPaint.setColor(barTextColor);
        textPaint.setTextSize(dpToPx(14));

        //bar rect = the gradient background
        barRect = new RectF(barLeft, barTop + textHeight, barEnd, barTop + textHeight + barHeight);

        // Gradient runs from the bar's left edge to its right edge. Past either end it
        // clamps to the first or last seed.
        LinearGradient gradient = new LinearGradient(barRect.left, 0, barRect.right, 0,
                colorSeeds, null, Shader.TileMode.CLAMP);

        gradientPaint = new Paint();
        gradientPaint.setShader(gradient);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);

        // Rebuilt here because both barLength and colorSeeds may have changed.
        buildColorList();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initPaints();
        // setColor only resolves a colour to a position after this point, since before layout
        // colors is empty.
        initDone = true;
        if (colorPending) {
            colorPending = false;
            // Replays a colour that setColor received before layout, now that the list exists.
            setColor(pendingColor);
        }
    }

    private void buildColorList() {
        // Before layout barLength is 0, so the list is left as it was rather than filled from a
        // zero-length bar.
        if (barLength < 1) return;
        colors.clear();
        for (int i = 0; i <= maxPosition; i++) {
            colors.add(colorAtPosition(i));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rotation, shift and mirror let the horizontal drawing code below serve a vertical
        // bar too; onTouchEvent swaps x and y to match.
        if (vertical) {
            canvas.rotate(-90);
            canvas.translate(-getHeight(), 0);
            canvas.scale(-1, 1, getHeight() / 2, getWidth() / 2);
        }


        // Thumb position along the bar
        float pos = barLeft + barLength * ((float) barPosition / maxPosition);
        if (!TextUtils.isEmpty(barText)) {
            // The label shows barPosition divided by ten plus 16, so position 50 reads
            // "text:21.0".
            String text = barText + ":" + (barPosition / 10f + 16);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            textHeight = textBounds.height() + dpToPx(8);
            float textPos = pos - textBounds.width() / 2;
            // If the centred label would overflow the right edge, it is shifted left by the
            // overflow; if it would start before 0, it is shifted right by the same amount.
            float additionalPadding = getWidth() - (textBounds.width() / 2 + pos);
            if (additionalPadding < 0) {
                textPos += additionalPadding - 1;
            }
            if (pos - textBounds.width() / 2 < 0) {
                textPos += Math.abs(pos - textBounds.width() / 2);
            }
            canvas.drawText(text, textPos, textBounds.height(), textPaint);
        }
        // The bar starts one barHeight below the thumb top, and the thumb is three bar heights
        // tall, so the bar sits in the middle third of the thumb.
        barRect.top = barTop + textHeight + barHeight;
        barRect.bottom = barRect.top + barHeight;
        canvas.drawRoundRect(barRect, barHeight / 2, barHeight / 2, gradientPaint);

        int padding = dpToPx(1);
        int radius = dpToPx(7);

        // Keeps the thumb from being drawn past the left edge; pos is raised to at least radius.
        if (pos - radius < 0) {
            pos += Math.abs(pos - radius);
        }

        // The thumb spans radius pixels across and three bar heights down, drawn as a white border
        // with an inner rect inset by 1dp on each side.
        thumbRect.left = pos - radius;
        thumbRect.top = barTop + textHeight;
        thumbRect.right = thumbRect.left + radius;
        thumbRect.bottom = thumbRect.top + barHeight * 3;
        canvas.drawRoundRect(thumbRect, padding, padding, borderPaint);

        colorPaint.setColor(getColor());

        innerRect.left = thumbRect.left + padding;
        innerRect.top = thumbRect.top + padding;
        innerRect.right = thumbRect.right - padding;
        innerRect.bottom = thumbRect.bottom - padding;
        canvas.drawRoundRect(innerRect, padding, padding, colorPaint);
        // Runs once, on the first draw, so listeners get the starting colour after the view is
        // actually shown.
        if (notifyPending) {
            if (colorChangeListener != null)
                colorChangeListener.onColorChanged(barPosition, getColor());
            notifyPending = false;
            if (initDoneListener != null)
                initDoneListener.onInitDone();
        }
        super.onDraw(canvas);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) return false;
        float x = vertical ? event.getY() : event.getX();
        float y = vertical ? event.getX() : event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //Only start tracking when the touch lands near the bar
                if (isTouchInside(barRect, x, y)) {
                    touching = true;
                    // The touch coordinate becomes a position. With barLeft 10, barLength 200, x
                    // 110 and maxPosition 100 that is (100 / 200) * 100 = 50; setBarPosition then
                    // clamps values past either end.
                    setBarPosition((int) ((x - barLeft) / barLength * maxPosition));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    // Stops a scrolling parent from taking over the gesture once the thumb is
                    // being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setBarPosition((int) ((x - barLeft) / barLength * maxPosition));
                }
                if (colorChangeListener != null && moved && !touching)
                    colorChangeListener.onColorChanged(barPosition, getColor());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                //restoring initial values..for case if wasn't detected ACTION_MOVE
                touching = false;
                moved = false;
                break;
        }
        return true;
    }

    //Touch area is the bar grown by barHeight + textHeight on each side
    private boolean isTouchInside(RectF targetRect, float x, float y) {
        // The hit area grows by barHeight + textHeight on every side, so a thin bar is still easy
        // to grab.
        int safedDp = barHeight + textHeight;
        return targetRect.left - safedDp < x && x < targetRect.right + safedDp
                && targetRect.top - safedDp < y && y < targetRect.bottom + safedDp;
    }

    //returns ARGB color corresponding to position
    private int colorAtPosition(int position) {
        // Converts the position into a pixel offset along the bar; colorAtOffset divides by
        // barLength again, so only the fraction position / maxPosition matters.
        float offset = position / (float) maxPosition * barLength;
        return colorAtOffset(offset);
    }

    //returns ARGB color corresponding to x-coordinate
    private int colorAtOffset(float offset) {
        float unit = offset / barLength;
        // Ends clamp to the first or last seed, matching the CLAMP tile mode of the drawn
        // gradient.
        if (unit <= 0.0) {
            return colorSeeds[0];
        }
        if (unit >= 1.0f) {
            return colorSeeds[colorSeeds.length - 1];
        }

        // Splits the bar into seeds.length - 1 equal spans. With 7 seeds and unit 0.25,
        // colorsPosition is 1.5, so the colour is halfway between seeds 1 and 2.
        float colorsPosition = unit * (colorSeeds.length - 1);
        int colorPosition = (int) colorsPosition;
        float p = colorsPosition - colorPosition;

        int color0 = colorSeeds[colorPosition];
        int color1 = colorSeeds[colorPosition + 1];

        int r = lerpChannel(Color.red(color0), Color.red(color1), p);
        int g = lerpChannel(Color.green(color0), Color.green(color1), p);
        int b = lerpChannel(Color.blue(color0), Color.blue(color1), p);

        // Alpha is dropped and the result is always opaque, which setColor relies on when it
        // strips alpha before its lookup.
        return Color.rgb(r, g, b);
    }

    private int lerpChannel(int a, int b, float p) {
        // Rounded linear blend. From 0 to 255 at p 0.5 this gives 0 + round(127.5) = 128.
        return a + Math.round(p * (b - a));
    }

    public int getColor() {
        // Before the list is built, or when barPosition is past its end, the colour is computed
        // directly but returned with alpha 0.
        if (barPosition >= colors.size()) {
            int color = colorAtPosition(barPosition);
            return Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
        }
        return colors.get(barPosition);
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.colorChangeListener = onColorChangeListener;
    }

    public int dpToPx(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, to round to the nearest pixel. At density 2.75, 2dp gives
        // (int) 6.0 = 6.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Update color seeds with the provided array.
     *
     * @param colorSeedsResId resource array of color seeds to use for building the gradient.
     */
    public void setColorSeeds(@ArrayRes int colorSeedsResId) {
        setColorSeeds(loadColorArray(colorSeedsResId));
    }

    /**
     * Update color seeds with the provided array.
     *
     * @param colorSeeds array of color seeds to use for building the gradient.
     */
    public void setColorSeeds(int[] colorSeeds) {
        this.colorSeeds = colorSeeds;
        // Rebuilds the gradient and the colour list so getColor reflects the new seeds at once.
        initPaints();
        invalidate();
        if (colorChangeListener != null)
            colorChangeListener.onColorChanged(barPosition, getColor());
    }

    /**
     * Returns list of all colors allowed currently
     */
    public List<Integer> getColors() {
        // Returns the internal list itself, which is cleared and refilled on each rebuild.
        return colors;
    }

    private void refreshLayoutParams() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Setting the same params again requests a new layout, so onMeasure sees a changed
        // barHeight.
        setLayoutParams(params);
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setBarHeight(float barHeightDp) {
        barHeight = dpToPx(barHeightDp);
        refreshLayoutParams();
        invalidate();
    }

    public void setMaxPosition(int maxPos) {
        maxPosition = maxPos;
        invalidate();
        // Rebuilds the list to maxPosition + 1 entries. barPosition is left unchanged here, and
        // getColor computes directly for any position past the end of the list.
        buildColorList();
    }

    public void setBarPosition(int position) {
        barPosition = position;
        // Clamps into 0..maxPosition, so -5 becomes 0 and 150 becomes 100 when maxPosition is 100.
        barPosition = barPosition > maxPosition ? maxPosition : barPosition;
        barPosition = barPosition < 0 ? 0 : barPosition;
        invalidate();
        if (colorChangeListener != null)
            colorChangeListener.onColorChanged(barPosition, getColor());
    }

    public void setOnInitDoneListener(OnInitDoneListener onInitDoneListener) {
        this.initDoneListener = onInitDoneListener;
    }

    /**
     * Selects thumb position for the given color
     *
     * @param color to be selected
     */
    public void setColor(int color) {
        if (initDone) {
            // Forced opaque so it can equal an entry built by colorAtOffset. A colour not in the
            // list gives index -1, which setBarPosition clamps to position 0.
            color = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
            setBarPosition(colors.indexOf(color));
        } else {
            // Stored until onSizeChanged replays it; a later call before layout overwrites an
            // earlier one.
            pendingColor = color;
            colorPending = true;
        }
    }

    public int getBarHeight() {
        return barHeight;
    }

    public int getBarPosition() {
        return barPosition;
    }
}
