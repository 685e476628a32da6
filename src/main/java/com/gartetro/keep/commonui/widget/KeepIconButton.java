/*
 * Builds a clickable LinearLayout from an inflated layout that holds a left icon and a text label,
 * set up once from XML attributes. The two-argument constructor inflates the layout, finds the
 * child views, then applies the attributes. That order matters because the attribute step writes
 * into the found views. After construction only the text can change, through setText.
 */
package com.gartetro.keep.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.gartetro.keep.commonui.R;

/**
 * 带有图标和文字的按钮
 */
public class KeepIconButton extends LinearLayout {

	private ImageView iconView;
	private TextView textView;

	public KeepIconButton(@NonNull Context context) {
		this(context, null);
	}

	public KeepIconButton(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		// Passing this as the root attaches the inflated children straight to this layout.
		LayoutInflater.from(context).inflate(R.layout.view_keep_button, this);

		findViews();

		applyAttributes(context, attrs);
	}

	public void setText(@StringRes int resId) {
		textView.setText(resId);
	}

	private void findViews() {
		textView = findViewById(R.id.keep_button_text);
		iconView = findViewById(R.id.keep_button_left_icon);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KeepIconButton);
		String textContent = typedArray.getString(R.styleable.KeepIconButton_text);
		textView.setText(textContent);

		int textSize = typedArray.getDimensionPixelSize(R.styleable.KeepIconButton_text_size, 16);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		int textColor = typedArray.getColor(R.styleable.KeepIconButton_text_color, Color.WHITE);
		textView.setTextColor(textColor);

		// -1 means no icon attribute was given, and GONE keeps the hidden icon from taking up
		// space.
		int iconResId = typedArray.getResourceId(R.styleable.KeepIconButton_icon, -1);
		if (iconResId == -1) {
			iconView.setVisibility(GONE);
		} else {
			iconView.setVisibility(VISIBLE);
			iconView.setImageResource(iconResId);
		}

		// This check runs after the icon step, so gravity 1 centres the text and hides the icon
		// even when an icon attribute was set.
		int gravity = typedArray.getInt(R.styleable.KeepIconButton_gravity, 0);
		if (gravity == 1) {
			textView.setGravity(Gravity.CENTER);
			iconView.setVisibility(GONE);
		}

		// With no background attribute the button falls back to the gray_33 colour resource.
		int backgroundResource = typedArray.getResourceId(R.styleable.KeepIconButton_background, R.color.gray_33);
		setBackgroundResource(backgroundResource);
		setClickable(true);

		// Recycle only once every attribute has been read.
		typedArray.recycle();
	}
}
