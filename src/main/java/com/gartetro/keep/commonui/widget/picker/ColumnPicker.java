/*
 * Shared base for pickers that build every wheel column with the same look. A column's unit is
 * appended to each item and to the default, so the preselected text matches an item exactly.
 */
package com.gartetro.keep.commonui.widget.picker;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.widget.picker.view.WheelView;

import java.util.Arrays;

public class ColumnPicker extends BasePicker<String> {

    protected ColumnPicker(Builder<String> builder) {
        super(builder);
    }

    /**
     * Returns an empty string when no units were set, which makes appendUnit and stripUnit leave
     * values untouched. Otherwise index must lie within units.
     */
    protected String getUnitText(int index) {
        return builder.units == null ? "" : String.valueOf(builder.units[index]);
    }

    /**
     * The returned wheel is not yet added to pickerPanel; callers add it. Items are skipped when
     * no columns were set. defaults, however, must hold an entry for columnIndex, because it is
     * read without a check.
     */
    @NonNull
    protected WheelView createWheel(Context context, int columnWidth, int columnIndex) {
        Resources res = context.getResources();
        int textSizeNormal = res.getDimensionPixelSize(R.dimen.picker_item_text_size_normal);
        int textSizeSelected = res.getDimensionPixelSize(R.dimen.picker_item_text_size_selected);
        int itemHeight = res.getDimensionPixelSize(R.dimen.picker_content_item_view_height);
        String unit = getUnitText(columnIndex);

        WheelView wheel = new WheelView(context);
        wheel.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        wheel.setItemViewHeight(itemHeight);
        wheel.setTextSizes(textSizeSelected, textSizeNormal);
        wheel.setTextColors(res.getColor(R.color.gray_66), res.getColor(R.color.gray_33));
        wheel.setLineVisible(true);
        wheel.setLineColor(res.getColor(R.color.light_green));
        wheel.setOffset(1);
        if (builder.columns != null && builder.columns.length > 0) {
            wheel.setItems(Arrays.asList(appendUnits(builder.columns[columnIndex], unit)));
        }
        if (!TextUtils.isEmpty(builder.defaults[columnIndex])) {
            wheel.setSelectedItem(appendUnit(builder.defaults[columnIndex], unit));
        }
        return wheel;
    }
}
