// Stand-in for MPAndroidChart 3.1.0, not the real library: the animation phases renderers scale
// values by; this stand-in does not animate, so both stay 1.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    public float getPhaseX() { return 1f; }

    public float getPhaseY() { return 1f; }
}
