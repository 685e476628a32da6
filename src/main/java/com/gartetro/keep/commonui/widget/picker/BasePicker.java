/*
 * Shows a dialog with a panel of picker wheels and reports the chosen values to a listener when
 * the user confirms. A Builder collects the context, title, units, value columns, defaults and
 * listener. The constructor inflates the shared panel layout and binds the hint, panel and unit
 * views. It then calls the onInitContent hook, where subclasses add their wheels to pickerPanel
 * and keep selected up to date. show wraps the panel in a confirm dialog whose positive button
 * passes selected to the listener.
 */
package com.gartetro.keep.commonui.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.widget.BaseDialog;

public class BasePicker<T> {
    public final Builder<T> builder;
    protected View contentView;

    TextView hintText;
    public LinearLayout pickerPanel;
    TextView unitText;
    /**
     * Current choice, one slot per column. Subclasses fill it, and onConfirm hands it to the
     * listener. The base class never assigns it, so it stays null unless a subclass does.
     */
    public T[] selected;

    private Dialog dialog;

    public static class Builder<T> {
        final Context context;
        CharSequence title;
        public CharSequence[] units;
        public OnPickedListener listener;
        BaseDialog.ConfirmDialogListener dialogListener;
        public T[][] columns;
        public T[] defaults;

        boolean cyclic;
        boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            this.setTitle(context.getText(title));
            return this;
        }

        public Builder setListener(OnPickedListener<T> listener) {
            this.listener = listener;
            return this;
        }

        public BasePicker build() {
            return new BasePicker(this);
        }
    }

    /**
     * Runs init, and so onInitContent, before any subclass constructor body. Fields a subclass
     * assigns there, such as selected, are still unset while its onInitContent runs.
     */
    BasePicker(Builder<T> builder) {
        this.builder = builder;
        init();
    }

    protected void init() {
        Context context = this.builder.context;
        contentView = LayoutInflater.from(context).inflate(R.layout.picker_panel_layout, null);
        bindViews(contentView);
        hintText.setText(builder.title);
        // Exactly one unit is shown once, in the separate label. With no units or several units,
        // the label keeps the visibility set in the layout.
        if (builder.units != null && builder.units.length == 1) {
            unitText.setVisibility(View.VISIBLE);
            unitText.setText(builder.units[0]);
        }
        onInitContent(context);
    }

    private void bindViews(View contentView) {
        hintText = contentView.findViewById(R.id.hint_text);
        pickerPanel = contentView.findViewById(R.id.picker_panel);
        unitText = contentView.findViewById(R.id.text_unit);
    }

    protected String[] appendUnits(String[] values, String unitText) {
        String[] dest = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            dest[i] = appendUnit(values[i], unitText);
        }
        return dest;
    }

    /**
     * Joins with one space, so "170" and "cm" give "170 cm". An empty or null unit leaves the
     * value as it is.
     */
    protected String appendUnit(String value, String unitText) {
        return TextUtils.isEmpty(unitText) ? value : value + " " + unitText;
    }

    /**
     * Reverses appendUnit by removing every " unit" occurrence, so "170 cm" with "cm" gives "170".
     * A null or empty value or unit returns the value unchanged.
     */
    protected String stripUnit(String value, String unit) {
        if (!TextUtils.isEmpty(unit) && !TextUtils.isEmpty(value)) {
            return value.replace(" " + unit, "");
        }
        return value;
    }

    /**
     * Each call builds a new dialog around the same contentView. The negative button uses the
     * builder's dialogListener.
     */
    public void show() {
        dialog = new BaseDialog.ConfirmDialogBuilder(builder.context)
                .setCustomView(contentView)
                .setPositiveText(R.string.intl_confirm)
                .setNegativeText(R.string.intl_cancel)
                .setOnPositiveClickListener(baseDialog -> onConfirm(baseDialog))
                .setOnNegativeClickListener(builder.dialogListener)
                .setCancelable(builder.cancelable)
                .build();
        dialog.show();
    }

    /**
     * The listener receives the selected array itself as its varargs, so it sees the slots as they
     * are at confirmation. With no listener set, nothing is reported.
     */
    private void onConfirm(BaseDialog baseDialog) {
        if (builder.listener != null) {
            builder.listener.onPicked(selected);
        }
    }

    protected void onInitContent(Context context) {
    }

    public interface OnPickedListener<T> {
        void onPicked(T... params);
    }
}
