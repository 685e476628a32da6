/*
 * Shows one wheel of plain string values and reports the value it rests on. onInitContent builds
 * and styles the wheel, picks its line color from the app variant, loads builder.columns[0] and
 * preselects a non-empty default. Each wheel change writes the item into selected[0]. On confirm,
 * SingleBuilder's adapter passes that slot on as a single String.
 */
package com.gartetro.keep.commonui.widget.picker;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.gartetro.keep.common.utils.AppVariant;
import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.widget.picker.view.WheelView;

import java.util.Arrays;
import java.util.List;

public class SingleWheelPicker extends BasePicker<String> {

    protected WheelView wheelView;

    SingleWheelPicker(Builder<String> builder) {
        super(builder);
        // Runs after onInitContent has finished, since the base constructor calls that hook, so
        // selected is null throughout wheel setup.
        selected = new String[]{""};
    }

    @Override
    protected void onInitContent(Context context) {
        super.onInitContent(context);
        Resources res = context.getResources();

        wheelView = new WheelView(context);
        wheelView.setLayoutParams(new LinearLayout.LayoutParams(
                res.getDimensionPixelSize(R.dimen.single_wheel_picker_column_width), LinearLayout.LayoutParams.WRAP_CONTENT));
        wheelView.setItemViewHeight(res.getDimensionPixelSize(R.dimen.picker_content_item_view_height));
        int textSizeSelected = res.getDimensionPixelSize(R.dimen.picker_item_single_text_size_selected);
        int textSizeNormal = res.getDimensionPixelSize(R.dimen.picker_item_text_size_normal);
        wheelView.setTextSizes(textSizeSelected, textSizeNormal);
        wheelView.setTextColors(ContextCompat.getColor(context, R.color.gray_66), ContextCompat.getColor(context, R.color.gray_33));
        wheelView.setLineVisible(true);

        if (AppVariant.INSTANCE.isTrainingApp()) {
            wheelView.setLineColor(ContextCompat.getColor(context, R.color.light_green));
        } else if (AppVariant.INSTANCE.isYogaApp()) {
            wheelView.setLineColor(ContextCompat.getColor(context, R.color.yoga_green));
        } else {
            wheelView.setLineColor(ContextCompat.getColor(context, R.color.women_pink));
        }
        wheelView.setOffset(1);
        pickerPanel.addView(wheelView);

        // The listener is attached before the items and default are loaded, so any callback the
        // wheel makes while loading them already goes to onValueChanged.
        wheelView.setOnWheelViewListener((isUserChange, selectedIndex, item) -> onValueChanged(isUserChange, selectedIndex, item));

        // setValues must be called before build, because columns is read here without a null
        // check. Items carry no unit text; a unit appears only in the separate label.
        wheelView.setItems(Arrays.asList(builder.columns[0]));
        if (!TextUtils.isEmpty(builder.defaults[0])) {
            wheelView.setSelectedItem(builder.defaults[0]);
        }
    }

    /**
     * Only the item is kept; the flag and index are ignored. The raw item text is what the
     * listener later receives.
     */
    private void onValueChanged(boolean isUserChange, int selectedIndex, String item) {
        selected[0] = item;
    }

    public static class SingleBuilder extends BasePicker.Builder<String> {

        public SingleBuilder(Context context) {
            super(context);
            // Always leaves units with exactly one entry, so BasePicker.init makes the unit label
            // visible. The label shows empty text when no unit is given.
            setUnit("");
            setDefault("");
        }

        public SingleBuilder setDefault(String defaultValue) {
            defaults = new String[]{defaultValue};
            return this;
        }

        public SingleBuilder setUnit(CharSequence unit) {
            units = new CharSequence[]{TextUtils.isEmpty(unit) ? "" : unit};
            return this;
        }

        public SingleBuilder setValues(String[] values) {
            columns = new String[1][];
            columns[0] = values;
            return this;
        }

        public SingleBuilder setValues(List<String> values) {
            setValues(values.toArray(new String[values.size()]));
            return this;
        }

        /**
         * Wraps the single-value listener in a varargs OnPickedListener. A null argument keeps
         * whatever listener was set before.
         */
        public SingleBuilder setListener(OnSingleSetListener listener) {
            if (listener != null) {
                this.listener = params -> dispatch(listener, params);
            }
            return this;
        }

        private static void dispatch(OnSingleSetListener listener, Object[] params) {
            if (params != null) {
                listener.onSelected((String) params[0]);
            }
        }

        @Override
        public BasePicker build() {
            return new SingleWheelPicker(this);
        }
    }

    public interface OnSingleSetListener {
        void onSelected(String param);
    }
}
