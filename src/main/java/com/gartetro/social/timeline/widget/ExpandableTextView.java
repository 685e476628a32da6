package com.gartetro.social.timeline.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gartetro.social.R;

/**
 * A text block that can be capped at maxCollapsedLines with a toggle button below it. It stays
 * GONE until setText gets non-empty text. While collapsed is true the text is capped.
 */
public class ExpandableTextView extends LinearLayout {

    public TextView contentView;
    protected TextView expandCollapseView;
    private String expandText;
    private String collapseText;
    private View.OnClickListener stateButtonClickListener;
    private boolean collapsed = true;
    private boolean pendingMeasure;
    private int maxCollapsedLines;
    private int contentTextColor;
    private int contentTextSize;
    private float lineSpacingMultiplier;
    private int expandCollapseTextColor;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.HORIZONTAL == orientation) {
            // Only vertical layout is allowed because the button must sit below the text.
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only after inflation finishes; before this, contentView is null.
        bindViews();
    }

    /**
     * Inflates the layout and reads the styled attributes.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_expandable_textview, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(GONE);

        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Defaults when the attributes are missing: 8 lines, and a text size of 16 pixels rather
        // than dp.
        maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 8);
        contentTextSize = typedArray.getDimensionPixelSize(R.styleable.ExpandableTextView_contentTextSize, 16);
        lineSpacingMultiplier = typedArray.getFloat(R.styleable.ExpandableTextView_contentLineSpacingMultiplier, 1.0f);
        contentTextColor = typedArray.getColor(R.styleable.ExpandableTextView_contentTextColor, Color.BLACK);
        expandCollapseTextColor = typedArray.getColor(R.styleable.ExpandableTextView_expandCollapseTextColor, Color.BLACK);
        expandText = typedArray.getString(R.styleable.ExpandableTextView_expandText);
        if (TextUtils.isEmpty(expandText)) {
            expandText = getContext().getString(R.string.see_more);
        }
        collapseText = typedArray.getString(R.styleable.ExpandableTextView_collapseText);
        if (TextUtils.isEmpty(collapseText)) {
            collapseText = getContext().getString(R.string.des_fold);
        }
        // A TypedArray must be recycled after its values are read.
        typedArray.recycle();
    }

    /**
     * Binds views
     */
    private void bindViews() {
        contentView = findViewById(R.id.expandable_text);
        contentView.setTextColor(contentTextColor);
        // The size is already in pixels from getDimensionPixelSize, so PX units avoid scaling it a
        // second time.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        contentView.setLineSpacing(0.0f, lineSpacingMultiplier);

        expandCollapseView = findViewById(R.id.expand_collapse);
        expandCollapseView.setTextColor(expandCollapseTextColor);
        expandCollapseView.setOnClickListener(this::onStateButtonClick);
        expandCollapseView.setText(collapsed ? expandText : collapseText);
    }

    private void onStateButtonClick(View v) {
        if (stateButtonClickListener != null) {
            stateButtonClickListener.onClick(v);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Pre-measure the view so that height is populated.
        if (pendingMeasure && getVisibility() != GONE) {
            // Cleared first so later layout passes skip this work until the next setText or
            // setCollapsed.
            pendingMeasure = false;
            expandCollapseView.setVisibility(GONE);

            //the text is unbounded so that all lines can be taken into consideration
            contentView.setMaxLines(Integer.MAX_VALUE);

            // The first pass measures the full text so that getLineCount() counts every line.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            final int lineCount = contentView.getLineCount();

            //Configured max lines is surpassed so that text views and controls are visible
            if (lineCount <= maxCollapsedLines) {
                // At or under the limit the button stays GONE. The first pass has already set the
                // measured size, so returning here is valid.
                return;//Do nothing
            } else if (collapsed) {
                //restricts the text to the maxCollapsedLines and ellipsizes it
                contentView.setMaxLines(maxCollapsedLines);
                contentView.setEllipsize(TextUtils.TruncateAt.END);
            }
            // Example: 12 lines with a limit of 8 shows 8 lines with an ellipsis plus the button.
            // When collapsed is false, all 12 lines show with the button.
            expandCollapseView.setVisibility(VISIBLE);

            // Measured again because the line cap and the button visibility changed after the
            // first pass.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setText(@Nullable CharSequence text) {
        pendingMeasure = true;
        contentView.setText(text);
        // Empty or null text hides the whole view, and no measure pass runs while it is GONE.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setOnStateButtonClickListener(OnClickListener onClickListener) {
        stateButtonClickListener = onClickListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children always receive the touches; this layout never takes them over.
        return false;
    }

    /**
     * Switches the display state and updates the state button text.
     * @param collapsed the new state; while true the text is limited to maxCollapsedLines
     */
    public void setCollapsed(boolean collapsed) {
        if (this.collapsed == collapsed) {
            return;
        }

        // cancel any currently running animation
        clearAnimation();

        this.collapsed = collapsed;
        pendingMeasure = true;
        expandCollapseView.setText(this.collapsed ? expandText : collapseText);
        // Resetting to WRAP_CONTENT lets the height shrink or grow to the new line count. This
        // needs layout params to be set, so the view must already have been added to a parent.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public boolean toggleCollapsed() {
        setCollapsed(!collapsed);
        return collapsed;
    }

    @Nullable
    public CharSequence getText() {
        if (contentView == null) {
            // Before inflation finishes there is no content view, so empty text is returned.
            return "";
        }
        return contentView.getText();
    }
}
