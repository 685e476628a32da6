/*
 * Screen where the user types a six-character code to confirm a login binding. A hidden EditText
 * sends each change to updateCode, which copies the text into six display cells. Once six
 * characters are present, updateCode submits the code through the account service. A successful
 * response switches to the done state and closes the host activity two seconds later; both steps
 * first check that the fragment's lifecycle is still at least CREATED.
 */
package com.gartetro.keep.fitness;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.gartetro.keep.common.listeners.SimpleTextWatcher;
import com.gartetro.keep.common.utils.AppVariant;
import com.gartetro.keep.data.http.KeepCallback;
import com.gartetro.keep.data.http.ApiClient;
import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.data.model.login.CodeEntity;
import com.gartetro.keep.featurebase.R;
import com.gartetro.keep.utils.AppUtils;

/**
 * 输入 6 位设备码，确认后完成登录绑定
 */

public class CodeBindingFragment extends Fragment {

    private LinearLayout codePanel;
    private EditText codeInput;
    /**
     * Last code sent to the server, or null once the input drops below six characters; it keeps
     * the same code from being sent twice.
     */
    private String submittedCode;

    private TextView titleView;
    private View doneButton;
    private View statusLabel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_code_binding, container, false);

        titleView = root.findViewById(R.id.label_view);
        doneButton = root.findViewById(R.id.done_button);
        statusLabel = root.findViewById(R.id.status_label);

        // The yoga variant of the app gets its own gradient background.
        if(AppVariant.INSTANCE.isYogaApp()) {
            root.findViewById(R.id.layoutCodeBinding).setBackgroundResource(R.drawable.bg_yoga_green_gradient);
        }

        // codePanel must be filled before the watcher runs, because updateCode reads the cells by
        // index.
        initCodePanel(root);

        codeInput = root.findViewById(R.id.code_input_holder);
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateCode(editable.toString());
            }
        });

        root.findViewById(R.id.back_button).setOnClickListener(this::onBackClicked);
        return root;
    }

    private void onBackClicked(View view) {
        getActivity().finish();
    }

    private void initCodePanel(View root) {
        codePanel = root.findViewById(R.id.code_panel);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The do-while adds exactly six cells: count runs 6, 5, 4, 3, 2, 1, and the loop stops
        // when the decrement reaches 0.
        int count = 6;
        TextView textView;
        do {
            textView = (TextView) inflater.inflate(R.layout.code_text_item_layout, null);
            codePanel.addView(textView);
            // Inflated with no parent, the view gets default LinearLayout params from addView, so
            // the cast succeeds; weight 1 gives all cells equal width.
            LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) textView.getLayoutParams();
            lps.weight = 1;
        } while (--count > 0);
    }

    private void updateCode(String code) {
        if (TextUtils.isEmpty(code)) {
            code = "";
        }
        int length = code.length();
        // Extra characters are cut off: "1234567" is shown and submitted as "123456".
        if (length > 6) {
            code = code.substring(0, 6);
            length = 6;
        }

        // Every cell is rewritten, so cells past the current length are cleared after a deletion.
        for (int i = 0; i < 6; i++) {
            TextView child = (TextView) codePanel.getChildAt(i);
            String currText = "";
            if (i < length) {
                currText += code.charAt(i);
            }
            child.setText(currText);
        }

        if (length >= 6) {
            // Deleting a character resets submittedCode, so retyping the same six characters sends
            // the code again.
            if (!code.equals(submittedCode)) {
                submittedCode = code;
                submitCode(code);
            }
        } else {
            submittedCode = null;
        }
    }

    private void submitCode(String code) {
        CodeEntity.Code entity = new CodeEntity.Code();
        entity.setCode(code);
        ApiClient.ApiProvider.getAccountService().confirmCodeLogin(entity).enqueue(new KeepCallback<CommonResponse>() {
            @Override
            public void onSuccess(@Nullable CommonResponse ret) {
                // A null body or a response that is not ok is handled the same way as a transport
                // error.
                if (ret != null && ret.isOk()) {
                    CodeBindingFragment.this.showSuccess();
                } else {
                    CodeBindingFragment.this.onError();
                }
            }

            @Override
            public void onErrorDetail(int statusCode, @Nullable CommonResponse resp, @Nullable String msg, @Nullable Throwable throwable) {
                super.onErrorDetail(statusCode, resp, msg, throwable);
                CodeBindingFragment.this.onError();
            }
        });
    }

    private void showSuccess() {
        // The response can arrive after the fragment is gone, so the views are touched only while
        // the lifecycle is at least CREATED.
        if (!isAttached()) {
            return;
        }

        AppUtils.hideKeyboard(getActivity());
        codePanel.setVisibility(View.GONE);

        titleView.setText(R.string.intl_all_set);
        doneButton.setVisibility(View.VISIBLE);
        statusLabel.setVisibility(View.VISIBLE);


        // finishIfAttached checks again after the delay because the fragment may have been
        // destroyed in the meantime.
        doneButton.postDelayed(this::finishIfAttached,2000);
    }

    private void finishIfAttached() {
        if (!isAttached()) {
            return;
        }
        getActivity().finish();
    }

    private boolean isAttached(){
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED);
    }

    private void onError() {
    }
}
