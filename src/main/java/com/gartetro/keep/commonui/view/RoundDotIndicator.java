/*
 * Custom view that draws one filled dot per page in a horizontally centred row, painting the
 * current page's dot in selectedColor and the rest in dotColor. Sizes are cached in onMeasure and
 * used by onDraw. The setters call postInvalidate so the row is redrawn after any change.
 */
package com.gartetro.keep.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.gartetro.keep.commonui.R;

/**
 * 圆角指示器
 */
public class RoundDotIndicator extends View {

    private float dotRadius = 12;
    private float dotMargin = 18;
    private int viewWidth;
    private int viewHeight;
    @ColorInt
    private int selectedColor = Color.BLACK;
    @ColorInt
    private int dotColor = Color.WHITE;
    private Paint dotPaint;
    private int pageCount = 1;
    private int currentPage = 0;

    public RoundDotIndicator(Context context) {
        super(context);
        initPaint();
    }

    public RoundDotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.RoundDotIndicator, 0, 0);
        try {
            // getDimension returns pixels; without these attributes, and in the code-only
            // constructor, radius and margin default to 12 and 18 px.
            dotRadius = a.getDimension(R.styleable.RoundDotIndicator_dotRadius, 12);
            dotColor = a.getColor(R.styleable.RoundDotIndicator_dotColor, dotColor);
            dotMargin = a.getDimension(R.styleable.RoundDotIndicator_dotMargin, 18);
            selectedColor = a.getColor(R.styleable.RoundDotIndicator_dotSelectedColor, Color.BLACK);
        } finally {
            a.recycle();
        }
        initPaint();
    }

    public int getPageCount() {
        return pageCount;
    }

    private void initPaint() {
        dotPaint = new Paint();
        dotPaint.setColor(dotColor);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        this.postInvalidate();
    }

    public void setCurrentPage(int page) {
        this.currentPage = page;
        this.postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A non-positive count or an out-of-range current page draws nothing instead of
        // highlighting a missing dot.
        if (pageCount <= 0 || currentPage < 0 || currentPage >= pageCount) {
            return;
        }
        // Example: radius 12, margin 18, 3 pages and width 200 give a row of 108, an offset of 46
        // and centres at 58, 100 and 142. A row wider than the view gets a negative offset and
        // spills past both edges.
        float totalDotWidth = dotRadius * 2 * pageCount + dotMargin * (pageCount - 1);
        float offsetX = (viewWidth - totalDotWidth) / 2;
        // 对每一个点依次进行画圆
        for (int i = 0; i < pageCount; i++) {
            dotPaint.setColor(i == currentPage ? selectedColor : dotColor);
            float centerX = offsetX + i * (2 * dotRadius + dotMargin) + dotRadius;
            float centerY = viewHeight / 2;
            canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
        }
    }
}
