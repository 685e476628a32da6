/*
 * Comment input bar made of an EditText and a send icon inflated from a layout. A text watcher
 * caps input at 1000 characters and switches the icon between normal and disabled. Tapping the
 * send icon passes the trimmed text to the OnEntryActionCallback and disables the field; the host
 * then calls enableInput to let the user type again, and clearInput to empty the field and hide
 * the keyboard. Tapping the field calls showInput, which shows the cursor and the keyboard.
 */
package com.gartetro.social.timeline.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.gartetro.keep.common.utils.ToastUtils;
import com.gartetro.social.R;
import com.gartetro.social.timeline.callback.OnEntryActionCallback;

public class EntryCommentInputView extends FrameLayout {

    private EditText inputEdit;
    private ImageView sendImage;
    private OnEntryActionCallback actionCallback;
    /**
     * Kept for the toast text and for looking up the InputMethodManager in clearInput and
     * showInput.
     */
    private Context context;

    public EntryCommentInputView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EntryCommentInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EntryCommentInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating into this view as root makes the two findViewById calls below work straight
        // away.
        LayoutInflater.from(context).inflate(R.layout.layout_social_detail_comment_input_view, this);
        inputEdit = findViewById(R.id.input);
        sendImage = findViewById(R.id.sendImage);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Comments are limited to 1000 characters
                if (s.toString().length() > 1000) {
                    ToastUtils.show(context.getString(R.string.comment_limit_text));
                    // setText re-runs this watcher, and the second pass sees exactly 1000
                    // characters, so it only updates the icon. For example, pasting up to 1005
                    // characters leaves the first 1000 with the cursor at the end.
                    inputEdit.setText(s.toString().substring(0, 1000));
                    inputEdit.setSelection(1000);
                }
                // Uses the untrimmed length, so text that is only spaces shows the normal icon
                // even though sendComment ignores it.
                updateSendIcon(s);
            }
        });

        sendImage.setOnClickListener(this::onSendClick);
        // The cursor stays hidden until showInput runs, which happens when the user taps the
        // field.
        inputEdit.setCursorVisible(false);
        inputEdit.setOnClickListener(this::onInputClick);
        inputEdit.setHintTextColor(ContextCompat.getColor(context, R.color.gray_cc));
    }

    private void onSendClick(View view) {
        sendComment();
    }

    private void onInputClick(View view) {
        showInput();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only when this view is inflated from XML, and makes sure the field does not start
        // out focused with a visible cursor.
        inputEdit.clearFocus();
        inputEdit.setCursorVisible(false);
    }

    private void sendComment() {
        // Trimming means input that is only whitespace sends nothing and leaves the field enabled.
        if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
            return;
        }

        if (actionCallback != null) {
            actionCallback.onSendComment(inputEdit.getText().toString().trim());
        }
        // The field is disabled even when no callback is set, and only enableInput turns it back
        // on.
        inputEdit.setEnabled(false);
    }

    private void updateSendIcon(Editable s) {
        if (s.toString().length() > 0) {
            sendImage.setImageResource(R.drawable.ic_activity_sent_normal);
        } else {
            sendImage.setImageResource(R.drawable.ic_activity_sent_disabled);
        }
    }

    public void setSocialClickListener(OnEntryActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void clearInput() {
        // Setting empty text fires the watcher, which switches the icon to disabled. The field
        // stays disabled if a send disabled it.
        inputEdit.setText("");
        inputEdit.clearFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);

        }
    }

    public void showInput() {
        inputEdit.requestFocus();
        inputEdit.setCursorVisible(true);
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
            // clearInput.
            manager.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);

        }
    }

    public void enableInput() {
        inputEdit.setEnabled(true);
    }

}
