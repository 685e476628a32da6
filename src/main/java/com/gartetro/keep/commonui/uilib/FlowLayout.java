/*
 * Places children left to right in rows, starting a new row when the next child's margin box would
 * exceed the width inside the padding. onMeasure measures each child and sums the row heights and
 * the widest row to size itself when no exact size is given. onLayout applies the same wrap rule
 * against the final width, rebuilds the rows and their heights, and stacks each row below the
 * previous one. The casts to MarginLayoutParams rely on the generateLayoutParams overrides.
 */
package com.gartetro.keep.commonui.uilib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Rebuilt from scratch in every onLayout and read only within that call.
     */
    private final List<List<View>> rows = new ArrayList<>();
    private final List<Integer> rowHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // If the width spec size is 0, any child of positive width goes to its own row, since it
        // exceeds the space left after padding.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        final int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // GONE children take no room; the last row is still counted.
            if (child.getVisibility() == View.GONE) {
                if (i == cCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }
            // measureChild does not subtract margins from the child spec; the margins are added
            // afterwards to get the box used for wrapping.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            //如果换行

            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                // The finished row is folded in before the child starts a new one. With an inner
                // width of 300, children 120, 120 and 120 make rows 240 and 120 wide. A child
                // wider than the whole space still gets a row of its own.
                width = Math.max(width, lineWidth);
                height += lineHeight;
                //更新行属性
                lineHeight = childHeight;
                lineWidth = childWidth;

            } else {
                //lineWidth相加 lineHeight取最大值
                lineWidth = lineWidth + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            //最后一个item
            if (i == cCount - 1) {
                // The last row is added only here; without this its height would be lost.
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }

        // EXACTLY takes the spec size, and any other mode reports the content size plus padding.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom());


    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared first so rows from an earlier layout pass do not pile up.
        rows.clear();
        rowHeights.clear();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;

        List<View> lineView = new ArrayList<>();
        int cCount = getChildCount();

        //遍历儿子
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            // Uses the same wrap rule as onMeasure, but against the actual width inside the padding.
            if (cWidth + lineWidth + lp.leftMargin + lp.rightMargin > width) {
                // On a wrap the row ends before this child. The new row's height starts at this
                // child's margin height, so the max below leaves it unchanged.
                rowHeights.add(lineHeight);
                rows.add(lineView);
                //换行更新
                lineWidth = 0;
                lineHeight = cHeight + lp.topMargin + lp.bottomMargin;
                lineView = new ArrayList<>();

            }
            lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, cHeight + lp.topMargin + lp.bottomMargin);
            lineView.add(child);
        }
        //处理最后一行
        rowHeights.add(lineHeight);
        // With no visible children, one empty row of height 0 is still added, so the placement
        // loop runs once and places nothing.
        rows.add(lineView);

        //设置子view的位置
        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineNum = rows.size();
        for (int i = 0; i < lineNum; i++) {
            lineView = rows.get(i);
            lineHeight = rowHeights.get(i);
            for (int j = 0; j < lineView.size(); j++) {
                View child = lineView.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Each child sits at its row's top plus its own top margin, so shorter children
                // are top-aligned. The cursor then advances by the child's full margin box.
                int lc = left + lp.leftMargin;
                int tv = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tv + child.getMeasuredHeight();
                child.layout(lc, tv, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // The next row starts back at the left padding, one row height lower.
            left = getPaddingLeft();
            top += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflated children get margin-aware params, which the casts in onMeasure and onLayout
        // depend on.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
