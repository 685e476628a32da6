/*
 * Edit text that draws in a typeface loaded from the app's assets. Anti-aliasing and subpixel text
 * flags are added to its paint when it is built.
 */
package com.gartetro.keep.commonui.uilib;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class KeepFontEditText extends AppCompatEditText {
    /**
     * Shared by every instance of this class once the first one loads it; kept apart from the
     * copies in the other font views.
     */
    private static Typeface fontTypeface;

    public KeepFontEditText(Context context) {
        super(context);
        applyFont(context);
    }

    public KeepFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public KeepFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        try {
            // Loaded only while null, so a failed load is tried again by the next instance. If
            // anything throws, the view keeps its existing typeface and paint flags.
            if (fontTypeface == null) {
                fontTypeface = Typeface.createFromAsset(context.getAssets(), "font/Keep.ttf");
            }
            int flag = getPaintFlags();
            flag |= Paint.ANTI_ALIAS_FLAG;
            flag |= Paint.SUBPIXEL_TEXT_FLAG;
            setPaintFlags(flag);
            setTypeface(fontTypeface);
        } catch (Throwable e) {
            //ignore
        }
    }

}
