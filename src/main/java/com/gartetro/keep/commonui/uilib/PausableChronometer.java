/*
 * Chronometer that can pause and resume. stop records how far the base lies behind the clock, and
 * start re-bases from that offset so counting continues where it halted. setCurrentTime sets the
 * offset directly to jump to a given elapsed time. The view also loads the shared asset typeface
 * and paint flags.
 */
package com.gartetro.keep.commonui.uilib;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * 使用中需要注意的是，当需要start计时时，调用start()方法，
 * 当需要暂停计时时，调用stop()，当需要继续计时时，也调用的是start()方法，
 * 而不是resume()方法。
 * 因继承自chronometer，为兼容支持keeptype
 */
public class PausableChronometer extends Chronometer {
    private static Typeface fontTypeface;
    /**
     * Base minus elapsedRealtime at the last stop, normally minus the elapsed milliseconds. 0
     * makes start count from zero.
     */
    private long pausedOffset = 0L;

    public PausableChronometer(Context context) {
        this(context, null);
    }

    public PausableChronometer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PausableChronometer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }


    @Override
    public void start() {
        long base = SystemClock.elapsedRealtime();
        // If the chronometer was stopped after 30000 ms, the offset is -30000, so the new base is
        // 30 seconds in the past and the display resumes at 00:30.
        base += pausedOffset;
        setBase(base);
        super.start();
    }

    public void startWithoutOffset() {
        // Keeps whatever base is already set, such as one from setBase.
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
        pausedOffset = getBase() - SystemClock.elapsedRealtime();
    }

    /**
     * 需要手动恢复计时时，可用此方法
     */
    public void setCurrentTime(long currentTime) {
        // Takes milliseconds: 90000 sets the base 90 seconds back so the display shows 01:30, and
        // a later start resumes from this offset.
        pausedOffset = -currentTime;
        setBase(SystemClock.elapsedRealtime() + pausedOffset);
    }

    public int getTimerSecond() {
        // Whole seconds since the base, truncated; 1999 ms gives 1.
        return (int) ((SystemClock.elapsedRealtime() - getBase()) / 1000);
    }

    //increase the antialiasing level of text
    private void applyFont(Context context) {
        try {
            // Cached across instances. If loading throws, the error is ignored and the default
            // typeface and flags stay.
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
