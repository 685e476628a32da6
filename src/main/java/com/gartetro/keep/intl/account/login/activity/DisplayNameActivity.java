/*
 * Registration screen where the user enters a first and last name and may choose an avatar before
 * continuing. Starting values come from the LoginParams intent extra or, without it, from
 * RegisterTempDataCache. An existing avatar URL is loaded and saved as a local JPEG whose path
 * becomes avatarPath, and a newly picked image sets avatarPath through userListener. On sign-in
 * the names are cached, the avatar is uploaded if needed, and goNext opens the next screen and
 * closes this one. Keyboard-driven scrolling comes from RegisterCanScrollActivity.
 */
package com.gartetro.keep.intl.account.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.gartetro.framework.annotation.Page;
import com.gartetro.keep.common.listeners.SimpleTextWatcher;
import com.gartetro.keep.common.utils.AppVariant;
import com.gartetro.keep.commonui.image.exception.KeepImageException;
import com.gartetro.keep.commonui.image.listener.ImageListener;
import com.gartetro.keep.commonui.image.options.ImageOptions;
import com.gartetro.keep.commonui.image.type.DataSource;
import com.gartetro.keep.commonui.image.view.KeepImageView;
import com.gartetro.keep.commonui.widget.LoadingDialog;
import com.gartetro.keep.commonui.utils.BitmapUtils;
import com.gartetro.keep.commonui.utils.DialogUtils;
import com.gartetro.keep.commonui.utils.PermissionUtils;
import com.gartetro.keep.commonui.widget.KeepButton;
import com.gartetro.keep.data.model.login.LoginParams;
import com.gartetro.keep.intl.account.AccountContainerActivity;
import com.gartetro.keep.intl.account.R;
import com.gartetro.keep.intl.account.register.helper.RegisterTempDataCache;
import com.gartetro.keep.intl.analytics.Analytics;
import com.gartetro.keep.user.AvatarUploadManager;
import com.gartetro.keep.utils.ActivityLauncher;

import java.io.File;

@Page
public class DisplayNameActivity extends RegisterCanScrollActivity {

    /**
     * Only onAvatarPicked acts. It stores the picked local path, hides the camera badge when there
     * is one, and shows the file in the avatar view with ic_avatar_upload as placeholder.
     */
    private AvatarUploadManager.AvatarUploadListener userListener = new AvatarUploadManager.AvatarUploadListener() {
        @Override
        public void onAvatarPicked(String avatarPath) {
            DisplayNameActivity.this.avatarPath = avatarPath;
            if (avatarIcon != null) {
                avatarIcon.setVisibility(View.INVISIBLE);
            }
            avatarView.loadUrlWithPlaceholder(Uri.fromFile(new File(DisplayNameActivity.this.avatarPath)).toString(), R.drawable.ic_avatar_upload);
        }

        @Override
        public void onAvatarUpdated(String path) {

        }

        @Override
        public void onUploadFailed() {

        }
    };
    /**
     * Set true by a successful upload in submit. When it is true and avatarPath is non-empty,
     * submit skips the upload.
     */
    private boolean avatarUploaded;
    /**
     * Keeps userListener from being added to AvatarUploadManager more than once across repeated
     * avatar taps.
     */
    private boolean userListenerAdded;
    private EditText firstNameEdit;
    private EditText lastNameEdit;
    private KeepButton signInButton;
    private ImageView closeButton;
    private KeepImageView avatarView;
    private ImageView avatarIcon;
    /**
     * Local file to upload, set either by a newly picked image or by saving the loaded remote
     * avatar. While empty, submit keeps the URL from loginParams instead.
     */
    private String avatarPath;
    private ProgressBar progressBar;

    private LoadingDialog loadingDialog;
    private LoginParams loginParams;

    /**
     * Non-Activity contexts get FLAG_ACTIVITY_NEW_TASK, since they have no task of their own to
     * start an activity in. The params travel as a Serializable extra and are read back in
     * initData.
     */
    public static void start(final Context context, LoginParams params) {
        final Intent intent = new Intent(context, DisplayNameActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent.key.login.params", params);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_display_name);
        // The women variant gets its own gradient and every other variant the purple one.
        findViewById(R.id.background).setBackgroundResource(AppVariant.INSTANCE.isWomenApp() ? R.drawable.bg_women_gradient : R.drawable.bg_purple_gradient);
        // Order matters. initData fills views found by initViews, and the text watchers are added
        // afterwards, so prefilling does not fire them; that is why initData sets the button state
        // itself.
        initViews();
        initData();
        setListeners();
    }

    private void initViews() {
        progressBar = findViewById(R.id.progress_bar_avatar);
        avatarView = findViewById(R.id.img_display_name_avatar);
        firstNameEdit = findViewById(R.id.text_first_name);
        lastNameEdit = findViewById(R.id.text_last_name);
        signInButton = findViewById(R.id.btn_display_name_sign_in);
        closeButton = findViewById(R.id.img_display_name_close);
        loadingDialog = new LoadingDialog.Builder(DisplayNameActivity.this).withIcon(R.drawable.ic_loading).build();
        loadingDialog.setMessage(getString(R.string.loading));

        avatarIcon = findViewById(R.id.avatarIcon);
        // In the women variant the badge is hidden and the field set to null, so every later use
        // checks avatarIcon for null. The camera image goes into the avatar view itself, and the
        // button gets its own style.
        switch (AppVariant.INSTANCE.getCurrent()) {
            case women:
                avatarIcon.setVisibility(View.INVISIBLE);
                avatarIcon = null;
                avatarView.setImageResource(R.drawable.ic_register_camera_big);
                signInButton.setButtonStyle(10);
                break;
            case yoga:
                avatarIcon.setVisibility(View.VISIBLE);
                avatarIcon.setImageResource(R.drawable.ic_register_camera);
                avatarIcon.setBackgroundResource(R.drawable.bg_round_yoga_green);
                break;
            default:
                avatarIcon.setVisibility(View.VISIBLE);
                avatarIcon.setImageResource(R.drawable.ic_register_camera);
                avatarIcon.setBackgroundResource(R.drawable.bg_round_green);
                break;
        }
    }

    private void initData() {
        // Without the extra, names and avatar are taken from RegisterTempDataCache instead.
        loginParams = (LoginParams) getIntent().getSerializableExtra("intent.key.login.params");
        if (loginParams == null) {
            loginParams = new LoginParams();
            loginParams.setFirstName(RegisterTempDataCache.INSTANCE.getFirstName());
            loginParams.setLastName(RegisterTempDataCache.INSTANCE.getLastName());
            loginParams.setAvatar(RegisterTempDataCache.INSTANCE.getAvatar());
        }
        // loadAvatar runs from the permission callback, so the existing avatar appears only once
        // that callback fires.
        PermissionUtils.requestStoragePermission(this, () -> {
            loadAvatar();
        });

        if (!TextUtils.isEmpty(loginParams.getFirstName())) {
            firstNameEdit.setText(loginParams.getFirstName());
            // Puts the cursor at the end of the prefilled text.
            firstNameEdit.setSelection(firstNameEdit.getText().length());
        }

        if (!TextUtils.isEmpty(loginParams.getLastName())) {
            lastNameEdit.setText(loginParams.getLastName());
            lastNameEdit.setSelection(lastNameEdit.getText().length());
        }
        signInButton.setEnabled(isNameInputValid());
    }


    private void onCloseClick(final View view) {
        finish();
    }

    private void setListeners() {
        closeButton.setOnClickListener(view -> onCloseClick(view));
        avatarView.setOnClickListener(view -> onAvatarClick(view));
        // Either field can change validity, so both watchers recheck the pair.
        firstNameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                signInButton.setEnabled(isNameInputValid());
            }
        });
        lastNameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                signInButton.setEnabled(isNameInputValid());
            }
        });

        signInButton.setOnClickListener(view -> onSignInClick(view));
    }

    private void onAvatarClick(final View view) {
        pickAvatar();
    }

    /**
     * The event is logged as soon as submit starts, whatever the later upload outcome.
     */
    private void onSignInClick(final View view) {
        submit();
        Analytics.logHighPriorityEvent("register_click");
    }



    /**
     * Does nothing without an avatar URL. Otherwise it shows the spinner and hides the badge while
     * loading, then writes the loaded drawable to a JPEG so submit has a local file to upload. On
     * failure the badge returns and avatarPath is left as it was.
     */
    private void loadAvatar() {
        if (TextUtils.isEmpty(loginParams.getAvatar())) {
            return;
        }
        ImageOptions options = new ImageOptions();
        options.setErrorRes(R.drawable.ic_avatar_upload);
        avatarView.loadUrlWithCallback(loginParams.getAvatar(), new ImageListener<Drawable>() {
            @Override
            public void onLoadStarted(@Nullable final Object model, @Nullable final View view) {
                if (avatarIcon != null) {
                    avatarIcon.setVisibility(View.INVISIBLE);
                }
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResourceReady(@Nullable final Object model, final Drawable resource, @Nullable final View view, final DataSource dataSource) {
                progressBar.setVisibility(View.INVISIBLE);
                File file = BitmapUtils.saveDrawableToJpg(resource);
                // A failed save leaves avatarPath null, so submit falls back to the original URL
                // from loginParams.
                avatarPath = file != null ? file.getAbsolutePath() : null;
            }

            @Override
            public void onLoadFailed(@Nullable final Object model, @Nullable final View view, @Nullable final KeepImageException exception) {
                progressBar.setVisibility(View.INVISIBLE);
                if (avatarIcon != null) {
                    avatarIcon.setVisibility(View.VISIBLE);
                }
            }
        }, options);
    }

    /**
     * Branches on avatarPath. Empty means no local image, so the URL from loginParams is cached
     * and the flow continues. Non-empty and already uploaded goes straight to goNext; otherwise
     * the file is uploaded first. Names are trimmed before caching, so "  Ann " is stored as
     * "Ann".
     */
    private void submit() {
        loadingDialog.show();
        final String firstName = firstNameEdit.getText().toString().trim();
        final String lastName = lastNameEdit.getText().toString().trim();

        RegisterTempDataCache.INSTANCE.setFirstAndLastName(firstName, lastName);

        if (TextUtils.isEmpty(avatarPath)) {
            if (loginParams != null) {
                RegisterTempDataCache.INSTANCE.setAvatar(loginParams.getAvatar());
                goNext();
            }
        } else if (!TextUtils.isEmpty(avatarPath) && avatarUploaded) {
            goNext();
        } else {
            //如果之前没有上传头像 则在这里上传
            AvatarUploadManager.getInstance().uploadAvatarFile(this, avatarPath, true, new AvatarUploadManager.AvatarUploadCallback() {

                @Override
                public void onSuccess(String avatarPath) {
                    // The path returned by the upload replaces the cached avatar.
                    RegisterTempDataCache.INSTANCE.setAvatar(avatarPath);
                    avatarUploaded = true;
                    goNext();
                }

                @Override
                public void onFailure() {
                    // A failed upload does not block registration: the flow continues, and the
                    // cache keeps whatever avatar it held before.
                    avatarUploaded = false;
                    goNext();
                }
            });
        }
    }

    /**
     * The women variant continues in AccountContainerActivity and every other variant opens
     * RegisterDoneActivity. In both cases the dialog shown by submit is dismissed and this screen
     * finishes.
     */
    private void goNext() {
        if (AppVariant.INSTANCE.isWomenApp()) {
            AccountContainerActivity.Companion.launch(this, 3, null);

        } else {
            ActivityLauncher.startActivity(this, RegisterDoneActivity.class);
        }
        DialogUtils.dismiss(loadingDialog);
        finish();

    }

    /**
     * Camera permission gates the picker, and the chosen image arrives later through userListener
     * rather than as a return value.
     */
    private void pickAvatar() {
        PermissionUtils.requestCameraPermission(this, () -> { registerUserListener(); });
    }


    /**
     * The listener is added on the first avatar tap only; the manager holds it weakly, so it
     * goes with this activity.
     */
    private void registerUserListener() {
        if (!userListenerAdded) {
            AvatarUploadManager.getInstance().addListener(userListener);
            userListenerAdded = true;
        }
        // Opens the picker on every call. The picked file reaches onAvatarPicked and is uploaded
        // only in submit.
        AvatarUploadManager.getInstance().launchWithoutUpload(this, true);
    }


    /**
     * Valid when at least one trimmed name is non-empty. For example, first "  " with last "Li"
     * passes, while both blank fails.
     */
    private boolean isNameInputValid() {
        final String firstName = firstNameEdit.getText().toString().trim();
        final String lastName = lastNameEdit.getText().toString().trim();
        return firstName.length() >= 1 || lastName.length() >= 1;
    }

    /**
     * The last-name field serves both as the view kept above the keyboard and, below, as the input
     * whose focus changes trigger a scroll.
     */
    @Override
    protected View getScrollFocusView() {
        return lastNameEdit;
    }

    @Override
    protected View getFocusInputView() {
        return lastNameEdit;
    }

    /**
     * The base class keeps this button's bottom, plus a margin, clear of the keyboard.
     */
    @Override
    protected View getSubmitButtonView() {
        return signInButton;
    }


    /**
     * Every finish, including the one after goNext, slides this screen out downward with no enter
     * animation for the next one.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_from_bottom);
    }


    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only the first press is handled here; repeats and other keys go to the default handling.
        if (event.getRepeatCount() == 0) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // The back key is swallowed on this screen
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
