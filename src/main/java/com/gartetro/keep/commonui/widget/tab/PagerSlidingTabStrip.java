/*
 * Draws a horizontal, scrollable row of tabs for a TabContainer's PagerAdapter, and paints an
 * underline, a moving indicator bar and dividers in onDraw. setTabPager registers an adapter
 * observer and a page-change listener; rebuildTabs then creates one view per page, styles each
 * through applyTabStyles and selects the pager's current item. Page-scroll callbacks update
 * currentPosition and positionOffset, which scrollToTab and onDraw both read to slide the strip
 * and move the indicator between neighbouring tabs. In FIXED mode, onMeasure spreads leftover
 * width across the tabs once per styling pass, as tracked by fixedWidthApplied. Tab clicks pass
 * through a ClickInterceptor before they move the pager.
 */
package com.gartetro.keep.commonui.widget.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gartetro.keep.common.utils.CollectionUtils;
import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.TabInfo;
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.TabInfo2;

import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class PagerSlidingTabStrip extends HorizontalScrollView implements TabController {

    /**
     * Hook that runs before the default tab-click handling; when shouldConsumeClick returns true,
     * onClickConsumed is called and the pager and OnTabClickListener are left untouched.
     */
    @SuppressWarnings("CheckStyle")
    public interface ClickInterceptor {
        boolean shouldConsumeClick(int position);

        void onClickConsumed(int position);
    }

    // @formatter:off
    public enum TabMode {
        FIXED,
        SCROLLABLE,
        CENTER
    }

    /**
     * Chooses how calculateScrollOffset computes scrollOffset, the gap kept left of the target tab
     * when the strip scrolls; the styleable attribute's int value is used directly as the ordinal,
     * so attribute values must follow this declaration order.
     */
    private static enum FocusMode {

        FIRST,
        INIT_TAB,
        CENTER,
        /**
         * calculateScrollOffset has no case for this value, so scrollOffset keeps whatever the
         * constructor read from the pScrollOffset attribute.
         */
        CUSTOM
    }

    // @formatter:on

    private static final int[] textAttrs = new int[]{android.R.attr.textSize, android.R.attr.textColor};

    /**
     * Pager the strip follows; stays null until setTabPager, and many paths (rebuildTabs, onDraw)
     * read its adapter without a null check, so they assume it is set.
     */
    private TabContainer tabPager;

    /**
     * Direct parent of the tab views, so child index equals page index; in CENTER mode it sits
     * inside a RelativeLayout rather than directly inside this scroll view.
     */
    private LinearLayout tabContainer;

    /**
     * Page the indicator starts from while paging; updated on every onPageScrolled and may differ
     * from selectedPosition mid-swipe.
     */
    private int currentPosition = 0;

    /**
     * Fraction from 0 to 1 of the way from currentPosition toward the next tab, used by onDraw to
     * interpolate the indicator.
     */
    private float positionOffset = 0;

    /**
     * -1 means no tab is selected yet, which makes the first selectTab call go through for any
     * valid position.
     */
    private int selectedPosition = -1;

    /**
     * Set once onMeasure has redistributed spare width in FIXED mode; cleared by applyTabStyles so
     * the next measure recomputes the padding from fresh values.
     */
    private boolean fixedWidthApplied = false;

    private int dividerColor = 0x1a000000;

    private int textColor;

    private int indicatorColor;

    private int underlineColor;

    private boolean textAllCaps;

    /**
     * Pixels kept between the left edge of the strip and the target tab when scrolling; computed
     * in calculateScrollOffset unless FocusMode is CUSTOM.
     */
    private int scrollOffset;

    private int indicatorHeight;

    private int indicatorWidth;

    private boolean indicatorMatchText;

    private int underlineHeight;

    private int dividerPadding;

    private int tabPaddingLeftRight;

    private int indicatorPaddingBottom;

    private int strokeWidth;

    private int textSize;

    private int indicatorTextPadding;

    private int tabItemMinWidth;

    private int tabBackground;

    /**
     * Taken from the adapter's getCount in rebuildTabs; the styling, measuring and drawing loops
     * iterate up to this value instead of using the child count.
     */
    private int tabCount;

    private Paint rectPaint;

    private Paint dividerPaint;

    private Locale locale;

    private OnTabClickListener onTabClickListener;

    private OnTabSelectChangeListener tabSelectListener;

    private TabViewFactory tabViewFactory;

    private Typeface typeface;

    private TabMode tabMode;

    private Drawable tabBackgroundDrawable;

    private ColorStateList textColorStateList;

    /**
     * One LayoutParams instance shared by every tab when useDefaultTabLayoutParams is true: wrap
     * width, full height.
     */
    private LinearLayout.LayoutParams tabLayoutParams;

    private FocusMode focusMode;

    private int typefaceStyle;

    /**
     * Left position of tabContainer inside its RelativeLayout in CENTER mode; onDraw adds it so
     * the indicator and dividers line up with the centred tabs.
     */
    private float centerOffset;

    /**
     * When false, applyTabStyles keeps whatever layout params each tab view (for example one from
     * the TabViewFactory) already has.
     */
    private boolean useDefaultTabLayoutParams;

    /**
     * Rebuilds all tab views whenever the pager's adapter reports a data change; registered in
     * setTabPager.
     */
    private DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildTabs();
        }
    };

    private ClickInterceptor clickInterceptor;

    /**
     * Reads the page index from the view tag set in addTabWithInfo; the tabCount check ignores
     * clicks on views whose index is past the adapter's count.
     */
    private OnClickListener onTabClickedListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int tabIndex = (int) v.getTag();
            if (clickInterceptor.shouldConsumeClick(tabIndex)) {
                clickInterceptor.onClickConsumed(tabIndex);
                return;
            }

            if (tabCount > tabIndex) {
                if (tabPager != null) {
                    tabPager.setCurrentItem(tabIndex);
                }
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(tabIndex, v);
                }
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The child-count guard keeps getChildAt(position) below from returning null when the
            // adapter has more pages than tabs built.
            if (!isPagerAttached() || position >= tabContainer.getChildCount()) {
                return;
            }

            currentPosition = position;
            PagerSlidingTabStrip.this.positionOffset = positionOffset;

            // Converts the fractional offset into pixels of the current tab; for example, 0.5 over
            // a 200px tab scrolls 100px past its left edge.
            scrollToTab(position, (int) (positionOffset * tabContainer.getChildAt(position).getWidth()));

            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (!isPagerAttached()) {
                return;
            }

            // Once the swipe settles, the strip snaps to the pager's current item with no partial
            // offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToTab(tabPager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (tabContainer.getChildCount() <= position) {
                return;
            }
            // onPageScrolled returns early when the pager is not scrollable, so in that case
            // currentPosition and the scroll position have to be updated here.
            if (!isPagerAttached()) {
                //当绑定Pager的时候，选中将在个onScrolled时间中触发
                currentPosition = position;
                scrollToTab(position, 0);
            }

            // selectTab ignores a position that is already selected, so repeated callbacks for the
            // same page fire no listener events.
            selectTab(position);

            invalidate();
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are set in dp and converted to pixels before the attributes are read, so any value
     * given in XML replaces the converted default; initTabContainer runs last because it depends
     * on tabMode and underlineHeight from the attributes.
     */
    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        useDefaultTabLayoutParams = true;
        typefaceStyle = Typeface.NORMAL;
        centerOffset = 0;
        // No-op default so the click listener can call the interceptor without a null check.
        clickInterceptor = new ClickInterceptor() {
            @Override
            public boolean shouldConsumeClick(int position) {
                return false;
            }

            @Override
            public void onClickConsumed(int position) {
                //do nothing
            }
        };

        focusMode = FocusMode.FIRST;
        tabBackgroundDrawable = null;
        tabMode = TabMode.FIXED;
        typeface = null;
        tabBackground = 0;
        tabItemMinWidth = 0;
        textSize = 12;
        strokeWidth = 1;
        indicatorPaddingBottom = 0;
        tabPaddingLeftRight = 24;
        dividerPadding = 12;
        underlineHeight = 2;
        indicatorMatchText = false;
        indicatorWidth = 0;
        indicatorHeight = 8;
        scrollOffset = 0;
        textAllCaps = true;
        underlineColor = 0x1a000000;
        indicatorColor = 0xff666666;
        textColor = 0xff666666;

        // Fill-viewport lets the tab row stretch to the visible width when its content is
        // narrower, which the FIXED padding logic in onMeasure relies on.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; this is required for the underline, indicator and
        // dividers to be painted.
        setWillNotDraw(false);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
        tabPaddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, dm);
        indicatorPaddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorPaddingBottom, dm);

        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, dm);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, dm);

        // The two framework attributes are read first at indexes 0 and 1, in textAttrs order;
        // pTabTextSize below is applied afterwards and takes precedence for text size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, textAttrs);

        textSize = typedArray.getDimensionPixelSize(0, textSize);
        textColor = typedArray.getColor(1, textColor);

        typedArray.recycle();

        typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);

        indicatorColor = typedArray.getColor(R.styleable.PagerSlidingTabStrip_pIndicatorColor, indicatorColor);
        underlineColor = typedArray.getColor(R.styleable.PagerSlidingTabStrip_pUnderlineColor, underlineColor);
        dividerColor = typedArray.getColor(R.styleable.PagerSlidingTabStrip_pDividerColor, dividerColor);
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pIndicatorHeight, indicatorHeight);
        underlineHeight = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pUnderlineHeight, underlineHeight);
        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pIndicatorWidth, indicatorWidth);
        indicatorMatchText = typedArray.getBoolean(R.styleable.PagerSlidingTabStrip_pIndicatorMatchText, indicatorMatchText);
        dividerPadding = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pTabDividerPadding, dividerPadding);
        tabPaddingLeftRight = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pTabPaddingLeftRight, tabPaddingLeftRight);
        indicatorPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pIndicatorPaddingBottom, indicatorPaddingBottom);
        tabBackground = typedArray.getResourceId(R.styleable.PagerSlidingTabStrip_pTabBackground, tabBackground);
        scrollOffset = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pScrollOffset, scrollOffset);
        textAllCaps = typedArray.getBoolean(R.styleable.PagerSlidingTabStrip_pTabTextAllCaps, textAllCaps);
        // Left null when the attribute is absent, in which case applyTabStyles falls back to the
        // single textColor.
        textColorStateList = typedArray.getColorStateList(R.styleable.PagerSlidingTabStrip_pTabTextColor);
        textSize = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pTabTextSize, textSize);
        tabItemMinWidth = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pTabItemMinWidth, tabItemMinWidth);
        tabMode = TabMode.values()[typedArray.getInt(R.styleable.PagerSlidingTabStrip_pTabMode, 0)];
        focusMode = FocusMode.values()[typedArray.getInt(R.styleable.PagerSlidingTabStrip_pFocusMode, 0)];
        typedArray.recycle();

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(strokeWidth);

        indicatorTextPadding = getResources().getDimensionPixelSize(R.dimen.tab_strip_indicator_text_padding);

        tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
                LinearLayout.LayoutParams.MATCH_PARENT);

        if (locale == null) {
            locale = getResources().getConfiguration().locale;
        }

        initTabContainer(context);
    }

    /**
     * 设置{@link ClickInterceptor},对 {@link #onTabClickedListener} 进行拦截分发
     */
    public void setOnClickInterceptor(ClickInterceptor interceptor) {
        clickInterceptor = interceptor;
    }

    /**
     * Builds the container once per mode. The bottom margin of underlineHeight keeps tabs above
     * the underline in both branches. CENTER wraps a wrap-width row in a full-size RelativeLayout
     * centred by rule, while other modes add a full-width row straight into the scroll view.
     */
    private void initTabContainer(Context context) {
        if (tabMode == TabMode.CENTER) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.bottomMargin = underlineHeight;
            relativeLayout.setLayoutParams(layoutParams);
            tabContainer = new LinearLayout(context);
            tabContainer.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tabContainer.setLayoutParams(params);
            relativeLayout.addView(tabContainer);
            addView(relativeLayout);
        } else {
            tabContainer = new LinearLayout(context);
            tabContainer.setOrientation(LinearLayout.HORIZONTAL);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.bottomMargin = underlineHeight;
            tabContainer.setLayoutParams(params);
            addView(tabContainer);
        }
    }

    @Override
    public void setTabPager(@NotNull TabContainer tabHolder) {
        PagerAdapter originAdapter = tabHolder.getAdapter();
        if (originAdapter == null) {
            throw new IllegalStateException("TabPager does not have adapter instance.");
        }

        if (tabPager != null && tabPager.getAdapter() != null) {
            tabPager.getAdapter().unregisterDataSetObserver(adapterObserver);
        }

        originAdapter.registerDataSetObserver(adapterObserver);
        tabHolder.addListener(pageChangeListener);

        // Runs once, after the next layout, because calculateScrollOffset needs measured tab
        // widths; it reads the tabPager field, which is assigned below before the callback can
        // fire.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                currentPosition = tabPager.getCurrentItem();
                positionOffset = 0;
                calculateScrollOffset();
                scrollToTab(currentPosition, 0);
            }
        });

        tabPager = tabHolder;
        rebuildTabs();
    }

    /**
     * Only changes the enabled state of tabs already built; views created by a later rebuildTabs
     * start enabled again.
     */
    public void setAllTabEnabled(boolean enabled) {
        for (int index = 0; index < tabContainer.getChildCount(); index++) {
            View childTab = tabContainer.getChildAt(index);
            childTab.setEnabled(enabled);
        }
    }

    public void setUseDefaultTabLayoutParams(boolean useDefaultTabLayoutParams) {
        this.useDefaultTabLayoutParams = useDefaultTabLayoutParams;
    }

    public void setTabViewFactory(@NotNull TabViewFactory tabViewFactory) {
        this.tabViewFactory = tabViewFactory;
    }

    /**
     * Clears the container and recreates one view per page. A TabPagerAdapter supplies TabInfo2
     * entries, so custom views can come from the factory; other adapters get default text tabs
     * titled from getPageTitle. Styling and the FIXED-mode flag are reset afterwards, and the
     * pager's current item is re-selected.
     */
    public void rebuildTabs() {
        tabContainer.removeAllViews();

        PagerAdapter adapter = tabPager.getAdapter();
        tabCount = adapter.getCount();

        if (adapter instanceof TabPagerAdapter) {
            List<TabInfo2> tabs = ((TabPagerAdapter) adapter).getTabs();
            if (!CollectionUtils.isEmpty(tabs)) {
                for (int i = 0; i < tabs.size(); i++) {
                    addTabWithInfo(i, tabs.get(i).getTabInfo());
                }
            }
        } else {
            for (int i = 0; i < tabCount; i++) {
                addTab(i);
            }
        }

        applyTabStyles(true);
        // If the selection did not change, selectTab returns at once; the rebuilt view still shows
        // as selected because addTabWithInfo marks the view at selectedPosition.
        selectTab(tabPager.getCurrentItem());
    }

    @Override
    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    @Override
    public void setOnTabSelectChangeListener(OnTabSelectChangeListener listener) {
        tabSelectListener = listener;
    }

    public int getCurrentSelectedPosition() {
        return selectedPosition;
    }

    private void addTab(int position) {
        addTabWithInfo(position, null);
    }

    /**
     * The factory is asked only when a TabInfo is present; if it returns null or is not set, a
     * centred single-line TextView is used. The title comes from info or from the adapter's page
     * title, and defaults to the index, e.g. "2" for the third tab.
     */
    private void addTabWithInfo(int position, TabInfo info) {
        View tabView = null;
        if (tabViewFactory != null && info != null) {
            tabView = tabViewFactory.createTabView(position, info);
        }
        if (tabView == null) {
            TextView textView = new TextView(getContext());
            String title = null;
            if (info != null) {
                title = info.getTitle();
            } else {
                CharSequence titleChars = tabPager.getAdapter().getPageTitle(position);
                if (titleChars != null) {
                    title = titleChars.toString();
                }
            }
            if (title == null) {
                title = String.valueOf(position);
            }

            textView.setText(title);

            if (info != null) {
                int colorStateId = info.getTextColorResId();
                // Zero means no per-tab colour; note that applyTabStyles later replaces any colour
                // set here with textColorStateList or textColor for TextView tabs.
                if (colorStateId != 0) {
                    textView.setTextColor(getContext().getResources().getColorStateList(colorStateId));
                }
            }
            textView.setFocusable(true);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();

            tabView = textView;
        }

        // The tag carries the page index that onTabClickedListener reads back with an int cast, so
        // it must stay an Integer.
        tabView.setTag(position);
        tabView.setOnClickListener(onTabClickedListener);

        if (position == selectedPosition) {
            tabView.setSelected(true);
        }

        tabContainer.addView(tabView, position);
    }

    /**
     * Measures the unwrapped text width with the view's own paint; non-TextView tabs count as 0,
     * so indicatorMatchText has no text width to follow for them.
     */
    private int measureTextWidth(View tabView) {
        if (tabView instanceof TextView) {
            TextView textView = (TextView) tabView;
            return (int) textView.getPaint().measureText(textView.getText().toString());
        } else {
            return 0;
        }
    }

    private void refreshTextStyle() {
        applyTabStyles(true);
    }

    /**
     * Re-applies layout params, background, padding and text styling to every tab, then clears
     * fixedWidthApplied so the next FIXED-mode measure redistributes space from the reset padding
     * rather than piling more on top.
     */
    private void applyTabStyles(boolean needRequestLayoutPass) {
        for (int i = 0; i < tabCount; i++) {
            View v = tabContainer.getChildAt(i);

            if (useDefaultTabLayoutParams) {
                v.setLayoutParams(tabLayoutParams);
            }

            // The resource id is applied first; a Drawable set through setTabBackground then
            // overrides it for every tab.
            v.setBackgroundResource(this.tabBackground);

            if (tabBackgroundDrawable != null) {
                Drawable.ConstantState backgroundState = tabBackgroundDrawable.getConstantState();
                // A fresh mutated copy per tab keeps pressed or selected state changes on one tab
                // from affecting the drawable shown by the others.
                v.setBackgroundDrawable(backgroundState != null ? backgroundState.newDrawable().mutate() : tabBackgroundDrawable);
            }

            // Resetting horizontal padding here also removes the extra padding onMeasure added in
            // FIXED mode.
            v.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tab.setTypeface(typeface, typefaceStyle);
                if (textColorStateList != null) {
                    tab.setTextColor(textColorStateList);
                } else {
                    tab.setTextColor(textColor);
                }
                if (textAllCaps) {
                    // Caps are only switched on here, never off, so turning textAllCaps off does
                    // not undo it on views already styled.
                    tab.setAllCaps(true);
                }
            }
        }

        if (needRequestLayoutPass) {
            fixedWidthApplied = false;
        }
    }

    /**
     * FIRST keeps one first-tab width of space to the left. CENTER centres a first-tab-sized slot
     * in the bar. INIT_TAB adds tab widths up to currentPosition but stops before the next tab
     * would overflow. For example, with 200px tabs, a 500px bar and position 4, the sum reaches
     * 400; 400+200 exceeds 500, so it steps back to 200. Position 0 falls back to the FIRST rule.
     */
    private void calculateScrollOffset() {
        switch (focusMode) {
            case CENTER:
                scrollOffset = (getMeasuredWidth() - (tabContainer.getChildCount() > 0 ? tabContainer.getChildAt(0).getMeasuredWidth() : 0)) / 2;
                break;
            case FIRST:
                if (tabContainer.getChildCount() > 0) {
                    scrollOffset = tabContainer.getChildAt(0).getMeasuredWidth();
                }
                break;
            case INIT_TAB:
                if (currentPosition > 0 && currentPosition < tabCount) {
                    int barWidth = getMeasuredWidth();
                    scrollOffset = 0;
                    int childWidth;
                    int nextChildWidth;
                    for (int i = 0; i < currentPosition; i++) {
                        childWidth = tabContainer.getChildAt(i).getMeasuredWidth();
                        // i stays below currentPosition, which is below tabCount, so i+1 still
                        // indexes an existing tab when the child count matches tabCount.
                        nextChildWidth = tabContainer.getChildAt(i + 1).getMeasuredWidth();
                        scrollOffset += childWidth;
                        if (scrollOffset + nextChildWidth > barWidth) {
                            scrollOffset = scrollOffset - childWidth;
                            break;
                        }
                    }
                } else if (currentPosition == 0 && tabContainer.getChildCount() > 0) {
                    scrollOffset = tabContainer.getChildAt(0).getMeasuredWidth();
                }
        }
        // Recorded on every call so that CENTER-mode drawing uses the container's current left
        // position.
        centerOffset = tabContainer.getLeft();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Redistribution happens once per styling pass and only when the width is constrained; in
        // SCROLLABLE or CENTER mode, or with an UNSPECIFIED width, the scroll view measures
        // normally.
        if (tabMode == TabMode.FIXED && !fixedWidthApplied && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            if (tabItemMinWidth > 0) {
                for (int i = 0; i < tabCount; i++) {
                    tabContainer.getChildAt(i).setMinimumWidth(tabItemMinWidth);
                }
            }

            if (!fixedWidthApplied) {
                // This first measure gives each tab its natural width, which is summed below.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            int itemWidthSum = 0;
            int containerWidth = getMeasuredWidth();
            for (int i = 0; i < tabCount; i++) {
                itemWidthSum += tabContainer.getChildAt(i).getMeasuredWidth();
            }

            // When nothing is measured yet, the flag stays false so the work is retried on the
            // next measure.
            if (itemWidthSum > 0 && containerWidth > 0) {
                calculateScrollOffset();
                // If the tabs already overflow, padding is left alone and the strip simply
                // scrolls.
                if (itemWidthSum <= containerWidth) {
                    if (tabItemMinWidth > 0) {
                        // With a minimum width set, the tabs keep their size and the spare width
                        // becomes equal container padding; for example, 1080 - 700 leaves 380,
                        // which gives 190 on each side.
                        int rightOffset = (containerWidth - itemWidthSum) / 2;
                        tabContainer.setPadding(rightOffset, 0, rightOffset, 0);
                    } else {
                        // The spare width is split into equal side padding per tab, and the
                        // integer remainder goes to the container. For example, 380px over 3 tabs
                        // gives 63 per side, 378 in total, and 1px of container padding on each
                        // side, for 1080 in all.
                        int diff = (containerWidth - itemWidthSum) / tabCount / 2;
                        int rightPadding = ((containerWidth - itemWidthSum) - (diff * tabCount * 2)) / 2;
                        tabContainer.setPadding(rightPadding, 0, rightPadding, 0);
                        for (int i = 0; i < tabCount; i++) {
                            View v = tabContainer.getChildAt(i);
                            v.setPadding(v.getPaddingLeft() + diff, v.getPaddingTop(), v.getPaddingRight() + diff, v.getPaddingBottom());
                        }
                    }
                    // Measures again so the new padding takes effect in this same pass.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
                fixedWidthApplied = true;
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        applyTabStyles(true);
        // Posted so that the scroll is applied after the restyled tabs have been laid out.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToSelectedTab();
            }
        });
    }

    private void scrollToSelectedTab() {
        scrollToTab(selectedPosition, 0);
    }

    /**
     * Scrolls so the target tab's left edge, plus any swipe offset, lands scrollOffset pixels from
     * the left. For example, a tab at 600 with an offset of 200 scrolls to 400. The first tab with
     * no offset scrolls to 0, so the strip never leaves a gap before it.
     */
    private void scrollToTab(int tabPosition, int positionOffset) {
        if (tabCount == 0) {
            return;
        }

        int newScrollX = tabContainer.getChildAt(tabPosition).getLeft() + positionOffset;

        if (tabPosition > 0 || positionOffset > 0) {
            newScrollX -= scrollOffset;
        }

        scrollTo(newScrollX, 0);
    }

    /**
     * Selection moves only between valid indexes. The previous tab is deselected and reported with
     * false before the new one is selected and reported with true. On the first call
     * getChildAt(-1) returns null, so no deselect event is sent.
     */
    private void selectTab(int newSelectedPosition) {
        if (selectedPosition == newSelectedPosition) {
            return;
        }

        if (newSelectedPosition >= tabCount || newSelectedPosition < 0) {
            return;
        }

        //取消原来position位置的tab的选中状态
        View v = tabContainer.getChildAt(selectedPosition);
        if (v != null) {
            v.setSelected(false);
            if (tabSelectListener != null) {
                tabSelectListener.onTabSelectChange(selectedPosition, v, false);
            }
        }

        //设置传入newSelectedPosition位置的tab的选中状态
        selectedPosition = newSelectedPosition;
        v = tabContainer.getChildAt(selectedPosition);
        if (v != null) {
            v.setSelected(true);
            if (tabSelectListener != null) {
                tabSelectListener.onTabSelectChange(selectedPosition, v, true);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // The underline spans the full tab row along the bottom edge, underlineHeight pixels tall.
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabContainer.getWidth(), height, rectPaint);

        rectPaint.setColor(indicatorColor);

        View currentTab = tabContainer.getChildAt(currentPosition);
        int tabWidth = currentTab.getWidth();
        int textWidth = measureTextWidth(currentTab);
        // While swiping, widths blend toward the next tab; for example, a 200px tab and a 300px
        // next tab at offset 0.5 give 250. Text width is capped to that tab width.
        if (currentPosition + 1 < tabPager.getAdapter().getCount()) {
            int nextTabWidth = tabContainer.getChildAt(currentPosition + 1).getWidth();
            int nextTextWidth = measureTextWidth(tabContainer.getChildAt(currentPosition + 1));
            tabWidth = (int) (tabWidth + (nextTabWidth - tabWidth) * positionOffset);
            textWidth = (int) (textWidth + (nextTextWidth - textWidth) * positionOffset);
            if (textWidth > tabWidth) {
                textWidth = tabWidth;
            }
        }

        // A fixed indicatorWidth wins over the tab width, but indicatorMatchText overrides both
        // with the interpolated text width.
        int tabIndicatorWidth = indicatorWidth != 0 ? indicatorWidth : tabWidth;
        tabIndicatorWidth = indicatorMatchText ? textWidth : tabIndicatorWidth;

        // Centres the indicator on the tab with integer division; when the indicator is wider than
        // the tab, it extends equally past both edges.
        float lineLeft = currentTab.getLeft() + (currentTab.getWidth() - tabIndicatorWidth) / 2;
        float lineRight = currentTab.getRight() - (currentTab.getWidth() - tabIndicatorWidth) / 2;

        if (tabMode == TabMode.CENTER) {
            lineLeft += centerOffset;
            lineRight += centerOffset;
        }

        if (positionOffset > 0 && currentPosition < tabCount - 1) {
            View nextTab = tabContainer.getChildAt(currentPosition + 1);
            float nextTabLeft = nextTab.getLeft() + (nextTab.getWidth() - tabIndicatorWidth) / 2;
            float nextTabRight = nextTab.getRight() - (nextTab.getWidth() - tabIndicatorWidth) / 2;

            if (tabMode == TabMode.CENTER) {
                nextTabLeft += centerOffset;
                nextTabRight += centerOffset;
            }

            // Linear blend of the two tabs' centred spans; for example, spans from -25 to 225 and
            // from 225 to 475 at offset 0.5 give 100 to 350.
            lineLeft = (positionOffset * nextTabLeft + (1.0f - positionOffset) * lineLeft);
            lineRight = (positionOffset * nextTabRight + (1.0f - positionOffset) * lineRight);
        }

        // The text-matched indicator is narrowed by indicatorTextPadding on each side.
        lineLeft += indicatorMatchText ? indicatorTextPadding : 0;
        lineRight -= indicatorMatchText ? indicatorTextPadding : 0;

        canvas.drawRect(lineLeft, height - indicatorHeight - indicatorPaddingBottom,
                lineRight, height - indicatorPaddingBottom, rectPaint);

        // draw divider
        dividerPaint.setColor(dividerColor);
        // Dividers sit on the right edge of every tab except the last, inset vertically by
        // dividerPadding at top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabContainer.getChildAt(i);
            float dividerX = tab.getRight() + (tabMode == TabMode.CENTER ? centerOffset : 0);
            canvas.drawLine(dividerX, dividerPadding, dividerX, height - dividerPadding, dividerPaint);
        }
    }

    /**
     * Not applied until the next FIXED-mode onMeasure that runs while fixedWidthApplied is false,
     * such as after any restyling setter.
     */
    public void setTabItemMinWidth(int tabItemMinWidth) {
        this.tabItemMinWidth = tabItemMinWidth;
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public int getIndicatorColor() {
        return this.indicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        this.dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndicatorWidth(int indicatorLineWidth) {
        this.indicatorWidth = indicatorLineWidth;
        invalidate();
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public int getDividerPadding() {
        return dividerPadding;
    }

    public void setDividerPadding(int dividerPaddingPx) {
        this.dividerPadding = dividerPaddingPx;
        invalidate();
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Takes pixels and restyles all tabs, which also makes the next FIXED measure recompute its
     * padding.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        applyTabStyles(true);
    }

    public void setTextColorResource(int resId) {
        this.textColor = getResources().getColor(resId);
        refreshTextStyle();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        refreshTextStyle();
    }

    public void setTextColorStateList(int textColorStateResId) {
        this.textColorStateList = getResources().getColorStateList(textColorStateResId);
        refreshTextStyle();
    }

    public void setTextColorStateList(ColorStateList colorStateList) {
        this.textColorStateList = colorStateList;
        refreshTextStyle();
    }

    public int getTabBackground() {
        return tabBackground;
    }

    public void setTabBackground(int resId) {
        this.tabBackground = resId;
        refreshTextStyle();
    }

    public void setTabBackground(Drawable tabBackgroundDrawable) {
        this.tabBackgroundDrawable = tabBackgroundDrawable;
        refreshTextStyle();
    }

    public int getTabPaddingLeftRight() {
        return tabPaddingLeftRight;
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPaddingLeftRight = paddingPx;
        applyTabStyles(true);
    }

    public int getIndicatorPaddingBottom() {
        return indicatorPaddingBottom;
    }

    /**
     * Only onDraw reads this value; going through refreshTextStyle restyles the tabs as well,
     * which also clears the FIXED-mode flag.
     */
    public void setIndicatorPaddingBottom(int indicatorPaddingBottom) {
        this.indicatorPaddingBottom = indicatorPaddingBottom;
        refreshTextStyle();
    }

    public TabMode getTabMode() {
        return tabMode;
    }

    /**
     * 设置tab的模式
     *
     * @param tabMode 基本模式有{@link TabMode#FIXED}和{@link TabMode#SCROLLABLE}转换
     *                使用中间模式{@link TabMode#CENTER}能对{@link TabMode#SCROLLABLE}模式进行scroll的位置偏移调整
     */
    public void setTabMode(TabMode tabMode) {
        if (tabMode == this.tabMode) {
            return;
        }

        if (tabMode == TabMode.CENTER || this.tabMode == TabMode.CENTER) {
            this.tabMode = tabMode;
            this.removeAllViews();
            initTabContainer(getContext());
            if (tabPager != null) {
                rebuildTabs();
            }
            // One-shot listener that recomputes scrollOffset and centerOffset once the new
            // container has been laid out.
            tabContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    calculateScrollOffset();
                }
            });
        } else {
            this.tabMode = tabMode;
        }
    }

    /**
     * The pager is treated as attached only when it exists and reports itself scrollable; both
     * page-change callbacks branch on this.
     */
    private boolean isPagerAttached() {
        return tabPager != null && tabPager.isScrollable();
    }

    /**
     * Only currentPosition is restored; requestLayout lets the strip lay out again with it, while
     * selectedPosition keeps its current value.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.savedPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        state.savedPosition = currentPosition;
        return state;
    }

    /**
     * Changes only the text of TextView tabs; a later rebuildTabs recreates titles from the
     * adapter or TabInfo.
     */
    public void setTabTitle(int tabIndex, String tabTitle) {
        View tab = tabContainer.getChildAt(tabIndex);
        if (tab instanceof TextView) {
            ((TextView) tab).setText(tabTitle);
        }
    }

    /**
     * Stores the indicator page alongside the scroll view's own saved state.
     */
    static class SavedState extends BaseSavedState {
        int savedPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order writeToParcel writes: the base state first, then the position
         * int.
         */
        private SavedState(Parcel in) {
            super(in);
            savedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(savedPosition);
        }

        /**
         * createFromParcel and newArray forward to the helper methods, which build the state
         * through the private Parcel constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState parcelToSavedState(Parcel parcel) {
                return new SavedState(parcel);
            }

            public SavedState[] newSavedStateArray(int size) {
                return new SavedState[size];
            }

            @Override
            public PagerSlidingTabStrip.SavedState createFromParcel(Parcel source) {
                return parcelToSavedState(source);
            }

            @Override
            public PagerSlidingTabStrip.SavedState[] newArray(int size) {
                return newSavedStateArray(size);
            }
        };
    }

}
