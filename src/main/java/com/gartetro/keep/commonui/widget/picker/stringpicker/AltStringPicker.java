package com.gartetro.keep.commonui.widget.picker.stringpicker;

import android.content.Context;

import java.util.List;

/**
 * The {@link StringPicker} whose value wheel holds the body-height range of the unit it opens with.
 */
public class AltStringPicker extends StringPicker {

    public AltStringPicker(Context context) {
        super(context);
    }

    @Override
    protected List<String> values() {
        return "in".equals(unit) ? range(39, 98) : range(100, 250);
    }
}
