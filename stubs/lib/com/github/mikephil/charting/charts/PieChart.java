// Stand-in for MPAndroidChart 3.1.0, not the real library: a pie (ring) chart drawing its slices,
// the hole and the centre text; animateY grows the slices in.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Ignores the touch, entry-label and transparent-circle settings and draws neither legend nor
 * description, while MPAndroidChart's PieChart rotates and highlights on touch, draws entry labels
 * and a translucent ring round the hole by default, and draws both legend and description.
 */
public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private PieData data;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private boolean drawEntryLabels = true;
    private boolean touchEnabled = true;
    private float holeRadius = 50f;
    private float phase = 1f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        holePaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.BLACK);
    }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; invalidate(); }

    public CharSequence getCenterText() { return centerText; }

    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; invalidate(); }

    public void setTransparentCircleAlpha(int alpha) { }

    public float getHoleRadius() { return holeRadius; }

    public void setHoleRadius(float percent) { holeRadius = percent; invalidate(); }

    public PieData getData() { return data; }

    public void setData(PieData data) { this.data = data; invalidate(); }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> { phase = (float) a.getAnimatedValue(); invalidate(); });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f;
        bounds.set(cx - r, cy - r, cx + r, cy + r);
        if (data != null && data.getYValueSum() > 0) {
            PieDataSet set = data.getDataSet();
            float start = -90f;
            for (int i = 0; i < set.getEntries().size(); i++) {
                float sweep = 360f * set.getEntries().get(i).getValue() / data.getYValueSum() * phase;
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(bounds, start, Math.max(0f, sweep - set.getSliceSpace()), true, slicePaint);
                start += sweep;
            }
        }
        canvas.drawCircle(cx, cy, r * holeRadius / 100f, holePaint);
        if (drawCenterText && centerText.length() > 0) {
            int width = (int) Math.max(1, r * holeRadius / 100f * 1.4f);
            StaticLayout layout = new StaticLayout(centerText, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
