/*
 * Implements every seek bar callback as an empty method, so a subclass can override only the
 * events it needs.
 */
package com.gartetro.keep.common.listeners;

import android.widget.SeekBar;

public class SimpleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
