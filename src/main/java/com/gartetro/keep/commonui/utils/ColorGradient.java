package com.gartetro.keep.commonui.utils;

import android.graphics.Color;

/**
 * The feedback slider's colour for a position from 0 (easy, green) to 1 (hard, red), blended
 * channel by channel; ratios outside 0..1 are clamped.
 */
public final class ColorGradient {
    private static final int EASY = 0xFF24C789;
    private static final int HARD = 0xFFFF5B5B;

    private ColorGradient() {
    }

    public static int colorForRatio(double ratio) {
        float f = (float) Math.max(0, Math.min(1, ratio));
        return Color.rgb(blend(Color.red(EASY), Color.red(HARD), f), blend(Color.green(EASY), Color.green(HARD), f),
                blend(Color.blue(EASY), Color.blue(HARD), f));
    }

    private static int blend(int from, int to, float f) {
        return Math.round(from + (to - from) * f);
    }
}
