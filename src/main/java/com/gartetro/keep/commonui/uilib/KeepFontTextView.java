/*
 * Text view that shows its text in a typeface read from the app's assets, with anti-aliased,
 * subpixel-positioned glyphs set up in each constructor.
 */
package com.gartetro.keep.commonui.uilib;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class KeepFontTextView extends AppCompatTextView {
    /**
     * Static, so the asset is read once per process for this class and reused by every later
     * instance.
     */
    private static Typeface fontTypeface;

    public KeepFontTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public KeepFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public KeepFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    private void applyFont(Context context) {
        try {
            // A load failure leaves the field null, so the next instance retries. Any Throwable is
            // swallowed, leaving the default typeface and flags unchanged.
            if (fontTypeface == null) {
                fontTypeface = Typeface.createFromAsset(context.getAssets(), "font/Keep.ttf");
            }
            int flag = getPaintFlags();
            flag = flag | Paint.ANTI_ALIAS_FLAG;
            flag = flag | Paint.SUBPIXEL_TEXT_FLAG;
            setPaintFlags(flag);
            setTypeface(fontTypeface);
        } catch (Throwable e) {
            //ignore
        }
    }


}
