/*
 * A builder collects texts, listeners and flags, and build hands the builder itself to the dialog.
 * The constructor applies the cancel settings, and onCreate inflates the layout, fills the views
 * and wires both buttons. The dialog keeps the builder for its whole life, and setTitle writes
 * back into it. Subclasses may replace the layout and bindData, but onCreate still looks up the
 * title and both button ids, so a replacement layout needs them.
 */
package com.gartetro.keep.commonui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.image.view.KeepImageView;

/**
 * Confirm dialog made by ConfirmDialogBuilder: optional image, title, message or custom view, and a
 * positive and a negative button. A button whose text is empty is hidden. A click calls the
 * button's listener and then, unless auto-dismiss is off, dismisses the dialog.
 */
public class BaseDialog extends Dialog {

    /**
     * Shared with the builder, not copied: builder changes made before onCreate show up when the
     * dialog is created.
     */
    protected final ConfirmDialogBuilder builder;

    public BaseDialog(Context context, ConfirmDialogBuilder builder) {
        super(context, R.style.KeepConfirmDialog);
        this.builder = builder;
        setCancelable(builder.cancelable);
        // One flag governs both the back key and touches outside; false blocks both.
        setCanceledOnTouchOutside(builder.cancelable);
        // Runs only on cancel (back key or outside touch); button clicks dismiss rather than
        // cancel, so they don't reach it.
        setOnCancelListener(builder.onCancelListener);
    }

    protected int getLayoutId() {
        return R.layout.layout_base_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs when the dialog is first shown, so its views exist only from here on.
        setContentView(getLayoutId());
        // Re-applies the builder's title to the title view; a null or empty title hides it.
        setTitle(builder.title);
        bindData();
        // buttonMainAction gets the positive text and listener, textSecondaryAction the negative
        // ones.
        bindButton(R.id.buttonMainAction, builder.positiveText, builder.positiveListener);
        bindButton(R.id.textSecondaryAction, builder.negativeText, builder.negativeListener);
    }

    /**
     * Fills the message, the image and the custom view of the default layout.
     */
    protected void bindData() {
        TextView descView = findViewById(R.id.textMainDesc);
        descView.setText(builder.description);
        // The text is set even when empty; only the visibility depends on it.
        descView.setVisibility(TextUtils.isEmpty(builder.description) ? View.GONE : View.VISIBLE);
        // Without a URL the image view keeps the visibility the layout gives it.
        if (!TextUtils.isEmpty(builder.imageUrl)) {
            KeepImageView imageView = findViewById(R.id.imageMain);
            imageView.setVisibility(View.VISIBLE);
            imageView.loadUrl(builder.imageUrl);
        }
        if (builder.customView != null) {
            FrameLayout customLayout = findViewById(R.id.layoutCustomContent);
            // A view can have only one parent and addView throws otherwise, so a custom view still
            // attached to an earlier dialog or layout is detached first.
            if (builder.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            customLayout.addView(builder.customView);
            customLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        // A String argument picks this overload over Dialog's setTitle(CharSequence), so it sets
        // the layout's title view, not the window title, and stores the title in the shared
        // builder.
        builder.title = title;
        TextView titleView = findViewById(R.id.textMainTitle);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * A null text keeps the layout's own text; the button shows only when it has some.
     */
    private void bindButton(int viewId, String text, ConfirmDialogListener listener) {
        TextView button = findViewById(viewId);
        if (text != null) {
            button.setText(text);
        }
        // Checks the view's final text, not the argument, so a null text with a layout default
        // still shows the button.
        button.setVisibility(TextUtils.isEmpty(button.getText()) ? View.GONE : View.VISIBLE);
        // Each click goes through onButtonClick, so a button with no listener still dismisses when
        // auto-dismiss is on.
        button.setOnClickListener(v -> onButtonClick(listener));
    }

    private void onButtonClick(ConfirmDialogListener listener) {
        if (listener != null) {
            // The listener runs while the dialog is still showing, before any dismiss below.
            listener.onClick(this);
        }
        // With auto-dismiss off the dialog stays open, and the listener must dismiss it itself.
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    public interface ConfirmDialogListener {
        void onClick(BaseDialog dialog);
    }

    /**
     * BaseDialog reads these fields directly; title and description are also public.
     */
    public static class ConfirmDialogBuilder {
        private final Context context;
        public String title;
        public String description;
        String positiveText;
        String negativeText;
        String imageUrl;
        View customView;
        ConfirmDialogListener positiveListener;
        ConfirmDialogListener negativeListener;
        DialogInterface.OnCancelListener onCancelListener;
        /**
         * By default the dialog can be cancelled and closes after any button click.
         */
        boolean cancelable = true;
        boolean autoDismiss = true;

        public ConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        public ConfirmDialogBuilder setTitle(@StringRes int title) {
            // The resource overloads resolve the string with the builder's context right away and
            // store only the text.
            return setTitle(context.getString(title));
        }

        public ConfirmDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ConfirmDialogBuilder setMessage(@StringRes int message) {
            return setMessage(context.getString(message));
        }

        public ConfirmDialogBuilder setMessage(String message) {
            this.description = message;
            return this;
        }

        public ConfirmDialogBuilder setPositiveText(@StringRes int text) {
            return setPositiveText(context.getString(text));
        }

        public ConfirmDialogBuilder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public ConfirmDialogBuilder setNegativeText(@StringRes int text) {
            return setNegativeText(context.getString(text));
        }

        public ConfirmDialogBuilder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public ConfirmDialogBuilder setOnPositiveClickListener(ConfirmDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setOnNegativeClickListener(ConfirmDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ConfirmDialogBuilder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public ConfirmDialogBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ConfirmDialogBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * Each call makes a new dialog sharing this builder, so a title set on one dialog also
         * changes the builder the others read.
         */
        public BaseDialog build() {
            return new BaseDialog(context, this);
        }

        public BaseDialog show() {
            // show runs onCreate, so the returned dialog already has its views filled.
            BaseDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
