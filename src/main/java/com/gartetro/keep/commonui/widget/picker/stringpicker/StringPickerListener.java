package com.gartetro.keep.commonui.widget.picker.stringpicker;

/**
 * Hands back the value and the unit picked in a {@link StringPicker}.
 */
public interface StringPickerListener {
    void onPicked(String value, String unit);
}
