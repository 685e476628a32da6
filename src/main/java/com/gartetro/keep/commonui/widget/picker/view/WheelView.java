package com.gartetro.keep.commonui.widget.picker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items: offset rows show above and below the selected row, which sits
 * between two lines. Scrolling snaps to a row and reports it to the listener; a selection set in
 * code is reported too (isUserChange false), on the next main-thread pass, so a listener attached
 * right after the items still gets the first value.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(boolean isUserChange, int selectedIndex, String item);
    }

    private static final int SCROLL_CHECK_DELAY = 50;

    private final List<String> items = new ArrayList<>();
    private LinearLayout container;
    private int offset = 1;
    private int itemHeight;
    private int textSizeSelected;
    private int textSizeNormal;
    private int textColorNormal = Color.GRAY;
    private int textColorSelected = Color.BLACK;
    private int textMaxEms = -1;
    private boolean lineVisible;
    private final Paint linePaint = new Paint();
    private int selectedIndex;
    private int lastScrollY;
    private OnWheelViewListener listener;

    private final Runnable applySelection = () -> {
        scrollTo(0, selectedIndex * itemHeight);
        notifySelected(false);
    };

    private final Runnable scrollStopCheck = new Runnable() {
        @Override
        public void run() {
            int scrollY = getScrollY();
            if (scrollY != lastScrollY) {
                lastScrollY = scrollY;
                postDelayed(this, SCROLL_CHECK_DELAY);
                return;
            }
            int index = indexAt(scrollY);
            smoothScrollTo(0, index * itemHeight);
            if (index != selectedIndex) {
                selectedIndex = index;
                notifySelected(true);
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        textSizeNormal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        textSizeSelected = textSizeNormal;
        linePaint.setStrokeWidth(Math.max(1, density));
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setItemViewHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        rebuild();
    }

    public void setTextSizes(int selectedSize, int normalSize) {
        this.textSizeSelected = selectedSize;
        this.textSizeNormal = normalSize;
        refreshItems(indexAt(getScrollY()));
    }

    public void setTextColors(int normalColor, int selectedColor) {
        this.textColorNormal = normalColor;
        this.textColorSelected = selectedColor;
        refreshItems(indexAt(getScrollY()));
    }

    public void setTextMaxEms(int maxEms) {
        this.textMaxEms = maxEms;
        rebuild();
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /**
     * The number of rows shown above and below the selected one.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        rebuild();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    /**
     * The selected position is kept, moved back into the new list when it is shorter.
     */
    public void setItems(List<String> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        rebuild();
        select(Math.max(0, Math.min(selectedIndex, items.size() - 1)));
    }

    /**
     * An item that is not in the list leaves the selection as it is.
     */
    public void setSelectedItem(String item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            select(index);
        }
    }

    public void setItemsWithSelection(List<String> newItems, String selectedItem) {
        setItems(newItems);
        setSelectedItem(selectedItem);
    }

    private void select(int index) {
        selectedIndex = index;
        refreshItems(index);
        removeCallbacks(applySelection);
        post(applySelection);
    }

    private void notifySelected(boolean isUserChange) {
        if (listener != null && selectedIndex < items.size()) {
            listener.onSelected(isUserChange, selectedIndex, items.get(selectedIndex));
        }
    }

    private void rebuild() {
        container.removeAllViews();
        for (int i = 0; i < offset; i++) {
            container.addView(createItemView(""));
        }
        for (String item : items) {
            container.addView(createItemView(item));
        }
        for (int i = 0; i < offset; i++) {
            container.addView(createItemView(""));
        }
        refreshItems(selectedIndex);
        requestLayout();
    }

    private TextView createItemView(String text) {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        if (textMaxEms > 0) {
            view.setMaxEms(textMaxEms);
            view.setEllipsize(TextUtils.TruncateAt.END);
        }
        view.setText(text);
        return view;
    }

    private void refreshItems(int centerIndex) {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView view = (TextView) container.getChildAt(i);
            boolean centered = i - offset == centerIndex;
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, centered ? textSizeSelected : textSizeNormal);
            view.setTextColor(centered ? textColorSelected : textColorNormal);
        }
    }

    private int indexAt(int scrollY) {
        if (itemHeight <= 0 || items.isEmpty()) {
            return 0;
        }
        int index = Math.round(scrollY / (float) itemHeight);
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItems(indexAt(t));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            removeCallbacks(scrollStopCheck);
            postDelayed(scrollStopCheck, SCROLL_CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (lineVisible) {
            float top = getScrollY() + itemHeight * offset;
            float bottom = top + itemHeight;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        }
    }
}
