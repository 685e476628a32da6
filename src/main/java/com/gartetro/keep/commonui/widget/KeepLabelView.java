/*
 * Draws a TextView as a label, badge or red dot, and can place itself against an anchor view when
 * its parent uses RelativeLayout params. Construction reads XML attributes into fields. applyStyle
 * then picks the background, padding and text size from labelStyle, and onMeasure forces sizes for
 * the badge and dot styles. A one-shot global-layout listener resolves anchorViewId in the parent
 * and calls setAnchorView. That computes margins so the label sits over the anchor's top-right
 * corner or to its right. setLabelStyle, updateLabelStyle and setLabelText re-run applyStyle.
 */
package com.gartetro.keep.commonui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.view.RoundCornerDrawable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 圆角带边按钮
 */

public class KeepLabelView extends AppCompatTextView {
	/**
	 * One of the Style values, and it decides the background, padding, text size and measurement.
	 */
	private int labelStyle;
	/**
	 * Only used for TOP_RIGHT anchoring when the text is not empty, where it picks the horizontal
	 * offset.
	 */
	private int anchorStyle;
	private boolean needsLayout;
	/**
	 * Taken from a ColorDrawable background at construction, and 0 means none. A non-zero value
	 * overrides the style colours in createBackground.
	 */
	private int backgroundColor;

	/**
	 * Id that the layout listener looks up among the parent's descendants, with 0 when the XML
	 * gives none.
	 */
	private int anchorViewId;
	/**
	 * Bitmask of CustomRadius bits. A set bit keeps the radius on that corner, a clear bit squares
	 * it, and 0 uses the style's default corners.
	 */
	private int flatCorners;
	/**
	 * Starts as keepLabelColorPrimary and is replaced by the XML borderColor attribute when one is
	 * present.
	 */
	@ColorInt
	private int borderColor;

	public KeepLabelView(Context context) {
		this(context, null);
	}

	public KeepLabelView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KeepLabelView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, Style.NORMAL);
	}

	/**
	 * defaultStyle is used only when the XML has no labelStyle attribute.
	 */
	public KeepLabelView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defaultStyle) {
		super(context, attrs, defStyleAttr);
		labelStyle = Style.NORMAL;
		anchorStyle = AnchorStyle.ANCHOR_LOCATION;
		needsLayout = false;
		backgroundColor = 0;
		anchorViewId = 0;
		flatCorners = 0;
		// Attributes must be read before applyStyle, because applyStyle reads labelStyle,
		// backgroundColor and flatCorners.
		readAttributes(context, attrs, defStyleAttr, defaultStyle);
		applyStyle();

		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removing the listener first makes the anchoring run only after the first global
				// layout. By then the parent and its children exist and have been measured.
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
				if (getParent() != null) {
					// If the lookup gives null, anchorTo leaves the layout params unchanged.
					View view = ((ViewGroup) getParent()).findViewById(anchorViewId);
					setAnchorView(view);
				}

			}
		});

	}

	public int getLabelStyle() {
		return labelStyle;
	}

	public void setLabelStyle(int style) {
		updateLabelStyle(style, false);
	}

	/**
	 * forceUpdate re-applies the style even when it is unchanged, for example after the text
	 * changed outside setLabelText.
	 */
	public void updateLabelStyle(int style, boolean forceUpdate) {
		if (labelStyle != style || forceUpdate) {
			labelStyle = style;
			applyStyle();
		}
	}

	public void setLabelText(CharSequence text) {
		setText(text);
		// The style is re-applied because padding and red-dot sizing depend on whether the text is
		// empty.
		applyStyle();
	}

	public void setAnchorView(View anchorView) {
		anchorTo(anchorView, AnchorPosition.TOP_RIGHT);
	}

	/**
	 * 放置到从属View上
	 */
	public void anchorTo(View anchor, @AnchorPosition int position) {
		// allowOffset is true here, so the TOP_RIGHT placement gets the extra 4dp shift.
		anchorTo(anchor, position, true);
	}

	/**
	 * Does nothing unless the layout params are RelativeLayout.LayoutParams and the anchor is
	 * non-null. TOP_RIGHT sets the left and bottom margins, while RIGHT_CENTER sets the top and
	 * left margins. requestLayout then applies them.
	 */
	public void anchorTo(View anchor, @AnchorPosition int position, boolean allowOffset) {
		if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) getLayoutParams());
			if (anchor != null) {
				Resources resources = getResources();
				// Resetting first matters because the later steps subtract from these margins, so
				// repeated calls would pile up offsets.
				layoutParams.leftMargin = 0;
				layoutParams.bottomMargin = 0;

				if (position == AnchorPosition.TOP_RIGHT) {
					if (getText().length() == 0) {
						// With a 10px small dot, both margins become -5, centring the dot on the
						// corner.
						int defaultSize = resources.getDimensionPixelSize(R.dimen.keep_red_dot_small_size)/2;
						layoutParams.leftMargin = -defaultSize;
						layoutParams.bottomMargin = -defaultSize;
					} else {
						int radius = resources.getDimensionPixelSize(R.dimen.keep_red_dot_size)/2;
						int defaultMargin = resources.getDimensionPixelSize(R.dimen.keep_red_dot_horizontal_padding);
						int width = getMeasuredWidth();

						layoutParams.bottomMargin = -radius;
						// ANCHOR_CENTER shifts by half the measured width. getMeasuredWidth is 0
						// until a measure pass has run.
						layoutParams.leftMargin = -(anchorStyle == AnchorStyle.ANCHOR_CENTER ? width / 2: defaultMargin);
					}

					//如果是imageView做了fixCenter或者fixEnd
					if (anchor instanceof ImageView) {
						// Subtracting the drawn image's inset keeps the label on the visible image
						// rather than the view bounds. A null rect leaves the margins as they are.
						Rect displayedImageRect = ViewUtils.getDisplayedImageRect((ImageView) anchor);
						if (displayedImageRect != null) {
							layoutParams.bottomMargin -= displayedImageRect.top;
							layoutParams.leftMargin -=displayedImageRect.left;
						}
					}
					// The anchor's own top and right margins are folded in so the offset starts
					// from its edge. This cast needs the anchor's params to be MarginLayoutParams.
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) anchor.getLayoutParams();
					layoutParams.bottomMargin -= params.topMargin;
					layoutParams.leftMargin -= params.rightMargin;
					if (allowOffset) {
						// An extra 4dp, converted to pixels, is subtracted from both margins.
						int offset = ViewUtils.dpToPx(getContext(), 4.0F);
						layoutParams.bottomMargin -= offset;
						layoutParams.leftMargin -= offset;
					}
				} else if (position == AnchorPosition.RIGHT_CENTER) {
					// The dot is placed from global visible rectangles, so the result is relative
					// to the parent's visible top-left corner.
					int height, leftMargin;
					if (getText().length() == 0) {
						height = resources.getDimensionPixelSize(R.dimen.keep_red_dot_small_size);
						leftMargin = resources.getDimensionPixelSize(R.dimen.keep_red_dot_default_left_margin);
					} else {
						height = resources.getDimensionPixelSize(R.dimen.keep_red_dot_size);
						leftMargin = resources.getDimensionPixelSize(R.dimen.keep_red_dot_horizontal_padding);
					}
					Rect anchorRect = new Rect();
					Rect parentRect = new Rect();
					((ViewGroup)getParent()).getGlobalVisibleRect(parentRect);

					anchor.getGlobalVisibleRect(anchorRect);
					// For example, an anchor 30px below the parent's top and 40px high, with a dot
					// 20px high, gives a top margin of 30 + (40-20)/2 = 40.
					layoutParams.topMargin = (anchorRect.top - parentRect.top) + (anchorRect.height() - height) / 2;
					// With the anchor 10px from the parent's left, 50px wide and a 6px gap,
					// leftMargin becomes 10 + 50 + 6 = 66.
					layoutParams.leftMargin = (anchorRect.left - parentRect.left) + anchorRect.width() + leftMargin;
				}
				requestLayout();
			}
		}
	}

	/**
	 * Rewrites the incoming measure specs per style before the normal TextView measurement. Other
	 * styles keep the parent's specs.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		Resources resources = getResources();
		switch (labelStyle) {
			case Style.BADGE_HOT:
			case Style.BADGE_NEW:
				widthMode = MeasureSpec.EXACTLY;
				heightMode = MeasureSpec.EXACTLY;
				// Hot and new badges get a fixed width and height. BADGE_DEFAULT fixes only the
				// height and keeps the parent's width spec.
				widthSize = resources.getDimensionPixelSize(R.dimen.keep_badge_default_width);
				heightSize = resources.getDimensionPixelSize(R.dimen.keep_badge_default_height);
				break;
			case Style.BADGE_DEFAULT:
				heightMode = MeasureSpec.EXACTLY;
				heightSize = resources.getDimensionPixelSize(R.dimen.keep_badge_default_height);
				break;
			case Style.RED_DOT:
			case Style.RED_DOT_DOUBLE:
				// An empty red dot is a square of the small size. With text, the height is fixed
				// and the width is at most the size offered by the parent.
				if (getText().length() == 0) {
					widthMode = MeasureSpec.EXACTLY;
					heightMode = MeasureSpec.EXACTLY;
					widthSize = resources.getDimensionPixelSize(R.dimen.keep_red_dot_small_size);
					heightSize = widthSize;
				} else {
					heightMode = MeasureSpec.EXACTLY;
					widthMode = MeasureSpec.AT_MOST;
					heightSize = resources.getDimensionPixelSize(R.dimen.keep_red_dot_size);
				}
				break;
			default:
				break;
		}

		widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * The borderColor field keeps the XML attribute. When no border is needed this call uses 0, and
	 * a later call still sees the XML attribute.
	 */
	public Drawable createBackground(@NonNull Context context, int labelStyle, boolean needsBorderColor, int backgroundColor, int flatCorners) {
		// Fill, border width, border colour and radius start from defaults and are then adjusted
		// per style. NORMAL, BORDERED, LIGHT, IGNORED and BADGE_DEFAULT recompute edge to the same
		// value it already has.
		int defaultSolidColor = ContextCompat.getColor(context, R.color.keepLabelColorPrimary);
		int edge = needsBorderColor ? context.getResources().getDimensionPixelSize(R.dimen.keep_label_default_border_width) : 0;
		int borderColor = needsBorderColor ? this.borderColor : 0;
		Resources resources = context.getResources();
		int defaultRadius = resources.getDimensionPixelSize(R.dimen.keep_label_default_radius);
		switch (labelStyle) {
			case Style.NORMAL:
				edge = needsBorderColor ? resources.getDimensionPixelSize(R.dimen.keep_label_default_border_width) : 0;
				break;
			case Style.BORDERED:
				edge = needsBorderColor ? resources.getDimensionPixelSize(R.dimen.keep_label_default_border_width) : 0;
				defaultSolidColor =Color.TRANSPARENT;
				break;
			case Style.LIGHT:
				edge = needsBorderColor ? resources.getDimensionPixelSize(R.dimen.keep_label_default_border_width) : 0;
				defaultSolidColor = ContextCompat.getColor(context, R.color.keepLabelColorLight);
				break;
			case Style.IGNORED:
				edge = needsBorderColor ? resources.getDimensionPixelSize(R.dimen.keep_label_default_border_width) : 0;
				defaultSolidColor = Color.TRANSPARENT;
				borderColor = ContextCompat.getColor(context, R.color.keepLabelColorIgnore);
				break;
			case Style.BADGE_DEFAULT:
				edge = needsBorderColor ? resources.getDimensionPixelSize(R.dimen.keep_label_default_border_width) : 0;
				defaultRadius = resources.getDimensionPixelSize(R.dimen.keep_badge_default_radius);
				break;
			case Style.BADGE_HOT:
			// These styles return null because applyStyle loads their backgrounds from drawable
			// resources.
			case Style.BADGE_NEW:
				//如果是new或是hot，会用相应的背景图, 不需要在这里处理
				return null;
			// The red-dot styles keep the starting edge. For RED_DOT_DOUBLE with a border, that
			// gives a keepRedDotColor border around a keepRedDotBgColor fill.
			case Style.RED_DOT:
				defaultRadius = resources.getDimensionPixelSize(R.dimen.keep_red_dot_default_radius);
				defaultSolidColor = ContextCompat.getColor(context, R.color.keepRedDotColor);
				break;
			case Style.RED_DOT_DOUBLE:
				defaultRadius = resources.getDimensionPixelSize(R.dimen.keep_red_dot_default_radius);
				defaultSolidColor = ContextCompat.getColor(context, R.color.keepRedDotBgColor);
				borderColor = ContextCompat.getColor(context, R.color.keepRedDotColor);
				break;
			default:
				break;
		}

		// A custom colour replaces the style fill, and the border takes the same colour, or 0 when
		// no border is needed.
		if (backgroundColor != 0) {//如果是自定义的背景色
			edge = needsBorderColor ? resources.getDimensionPixelSize(R.dimen.keep_label_default_border_width) : 0;
			defaultSolidColor = backgroundColor;
			borderColor = needsBorderColor ? backgroundColor : 0;
		}

		return createDrawable(defaultSolidColor, edge, borderColor, defaultRadius, labelStyle, flatCorners);
	}

	/**
	 * The radius arguments to setRadii are in the order top-left, top-right, bottom-right,
	 * bottom-left.
	 */
	private static Drawable createDrawable(int solidColor, int border, int borderColor, int defaultRadius, int labelStyle, int flatCorners) {
		Drawable drawable = new RoundCornerDrawable(solidColor, border, borderColor, defaultRadius);
		if (flatCorners == 0) {
			// With no flatCorners, TAKE_E rounds only the right-hand corners and TAKE_F only the
			// left-hand ones.
			if (labelStyle == Style.TAKE_E) {
				((RoundCornerDrawable)drawable).setRadii(0, defaultRadius, defaultRadius, 0);
			} else if (labelStyle == Style.TAKE_F) {
				((RoundCornerDrawable)drawable).setRadii(defaultRadius, 0, 0, defaultRadius);
			}
		} else {
			// For example, flatCorners = TOP_LEFT | BOTTOM_LEFT = 9 gives the radii (r, 0, 0, r).
			float topLeft = (flatCorners & CustomRadius.TOP_LEFT) != 0 ? defaultRadius : 0;
			float topRight = (flatCorners & CustomRadius.TOP_RIGHT) != 0 ? defaultRadius : 0;
			float bottomRight = (flatCorners & CustomRadius.BOTTOM_RIGHT) != 0 ? defaultRadius : 0;
			float bottomLeft = (flatCorners & CustomRadius.BOTTOM_LEFT) != 0 ? defaultRadius : 0;
			((RoundCornerDrawable) drawable).setRadii(topLeft, topRight, bottomRight, bottomLeft);
		}

		return drawable;
	}

	private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defaultStyle) {
		borderColor = ContextCompat.getColor(context, R.color.keepLabelColorPrimary);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KeepLabelView);
		labelStyle = typedArray.getInt(R.styleable.KeepLabelView_labelStyle, defaultStyle);
		// Any plain colour background from the view's attributes is captured so that
		// createBackground can keep that colour.
		if (getBackground() instanceof ColorDrawable) {
			backgroundColor = ((ColorDrawable) getBackground()).getColor();
		}

		anchorViewId = typedArray.getResourceId(R.styleable.KeepLabelView_anchorView, 0);
		anchorStyle = typedArray.getInt(R.styleable.KeepLabelView_anchorStyle, AnchorStyle.ANCHOR_LOCATION);
		flatCorners = typedArray.getInt(R.styleable.KeepLabelView_flatCorners, 0);
		borderColor = typedArray.getColor(R.styleable.KeepLabelView_borderColor, borderColor);
		typedArray.recycle();
	}

	/**
	 * The background is a generated drawable or a drawable resource, depending on labelStyle. An
	 * unknown style leaves background null, which clears any existing background.
	 */
	private void applyStyle() {
		Context context = getContext();
		Drawable background = null;

		@DrawableRes int drawableRes = 0;
		switch (labelStyle) {
			case Style.NORMAL:
			case Style.LIGHT:
				background = createBackground(context, labelStyle, false, backgroundColor, flatCorners);
				break;
			case Style.BORDERED:
			case Style.IGNORED:
			case Style.RED_DOT_DOUBLE:
				// These styles draw a border; the other generated styles pass false and so have no
				// border.
				background = createBackground(context, labelStyle, true, backgroundColor, flatCorners);
				break;
			case Style.BADGE_NEW:
				drawableRes = R.drawable.bg_badge_new;
				break;
			case Style.BADGE_HOT:
				drawableRes = R.drawable.bg_badge_hot;
				break;
			case Style.BADGE_DEFAULT:
				background = createBackground(context, labelStyle, false, backgroundColor, flatCorners);
				break;
			case Style.RED_DOT:
				background = createBackground(context, labelStyle, false, backgroundColor, flatCorners);
				break;
			case Style.TAKE_E:
			case Style.TAKE_F:
				background = createBackground(context, labelStyle, false, backgroundColor, flatCorners);
				break;
			default:
				break;
		}

		if (drawableRes != 0) {
			background = getResources().getDrawable(drawableRes);
		}

		setBackgroundDrawable(background);

		applyPadding();
		applyTextSize();
		if (needsLayout) {
			requestLayout();
		}
	}

	/**
	 * Only badge and red-dot styles set a size. textSize stays 0 for the others, and their current
	 * text size is kept.
	 */
	private void applyTextSize() {
		int textSize = 0;
		Resources resources = getResources();
		switch (labelStyle) {
			case Style.BADGE_HOT:
			case Style.BADGE_NEW:
			case Style.BADGE_DEFAULT:
				textSize = resources.getDimensionPixelSize(R.dimen.keep_badge_default_text_size);
				break;
			case Style.RED_DOT:
			case Style.RED_DOT_DOUBLE:
				textSize = resources.getDimensionPixelSize(R.dimen.keep_red_dot_text_size);
				break;
			default:
				break;
		}

		if (textSize != 0) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	}


	/**
	 * NORMAL, BORDERED, LIGHT, IGNORED, TAKE_E and TAKE_F get the label padding on all sides. A
	 * red dot with text gets only horizontal padding, and an empty dot gets none. BADGE_DEFAULT
	 * gets right and vertical padding with a left padding of 0, and unknown styles get zero
	 * padding.
	 */
	private void applyPadding() {
		Resources resources = getResources();
		int horizontal = 0, top = 0, bottom = 0, rigth = 0;
		switch (labelStyle) {
			case Style.NORMAL:
			case Style.BORDERED:
			case Style.LIGHT:
			case Style.IGNORED:
			case Style.TAKE_E:
			case Style.TAKE_F:
				horizontal = resources.getDimensionPixelSize(R.dimen.keep_label_horizontal_padding);
				top = bottom = resources.getDimensionPixelSize(R.dimen.keep_label_vertical_padding);
				rigth = horizontal;
				break;
			case Style.RED_DOT:
			case Style.RED_DOT_DOUBLE:
				if (getText().length() == 0) {
					top =rigth = bottom = 0;
				} else {
					horizontal = resources.getDimensionPixelSize(R.dimen.keep_red_dot_horizontal_padding);
					top = bottom = 0;
					rigth = horizontal;
				}
				break;
			case Style.BADGE_DEFAULT:
				rigth = resources.getDimensionPixelSize(R.dimen.keep_badge_horizontal_padding);
				top = bottom = resources.getDimensionPixelSize(R.dimen.keep_badge_vertical_padding);
				break;
			default:
				break;
		}

		setPadding(horizontal, top, rigth, bottom);
	}

	/**
	 * 标签样式
	 */
	@Target({ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.FIELD, ElementType.METHOD})
	@IntDef({
			Style.NORMAL,
			Style.BORDERED,
			Style.LIGHT,
			Style.IGNORED,
			Style.BADGE_NEW,
			Style.BADGE_HOT,
			Style.BADGE_DEFAULT,
			Style.RED_DOT,
			Style.RED_DOT_DOUBLE,
			Style.TAKE_E,
			Style.TAKE_F})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Style {
		// NORMAL through IGNORED differ only in fill and border. The BADGE values also set fixed
		// sizes and the badge text size, and the RED_DOT values set the dot size and text size.
		int NORMAL = 0;
		int BORDERED = 1;
		int LIGHT = 2;
		int IGNORED = 3;
		int BADGE_NEW = 4;
		int BADGE_HOT = 5;
		int BADGE_DEFAULT = 6;
		int RED_DOT = 7;
		int RED_DOT_DOUBLE = 8;
		// TAKE_E and TAKE_F use the default label padding and differ only in which corners are
		// rounded.
		int TAKE_E = 11;
		int TAKE_F = 12;
	}

	/**
	 * AnchorStyle picks the horizontal offset for TOP_RIGHT anchoring when the label has text.
	 */
	@IntDef({AnchorStyle.ANCHOR_LOCATION, AnchorStyle.ANCHOR_CENTER})
	@Target({ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.FIELD, ElementType.METHOD})
	@Retention(RetentionPolicy.SOURCE)
	public @interface AnchorStyle {
		int ANCHOR_LOCATION = 0;
		int ANCHOR_CENTER = 1;
	}

	/**
	 * TOP_RIGHT overlaps the anchor's corner, while RIGHT_CENTER centres the label vertically just
	 * to the right of the anchor.
	 */
	@IntDef({AnchorPosition.TOP_RIGHT, AnchorPosition.RIGHT_CENTER})
	@Target({ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.FIELD, ElementType.METHOD})
	@Retention(RetentionPolicy.SOURCE)
	public @interface AnchorPosition {
		int TOP_RIGHT = 0;
		int RIGHT_CENTER = 1;
	}

	/**
	 * The flag values are single bits and can be combined with |. Each set bit marks a corner that
	 * keeps the radius.
	 */
	@IntDef(flag = true, value = {
			CustomRadius.TOP_LEFT,
			CustomRadius.TOP_RIGHT,
			CustomRadius.BOTTOM_RIGHT,
			CustomRadius.BOTTOM_LEFT
	})
	@Target({ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.FIELD, ElementType.METHOD})
	@Retention(RetentionPolicy.SOURCE)
	public @interface CustomRadius {
		int TOP_LEFT = 1;
		int TOP_RIGHT = 1 << 1;
		int BOTTOM_RIGHT = 1 << 2;
		int BOTTOM_LEFT = 1 << 3;
	}
}
