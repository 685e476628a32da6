/*
 * Runs the full avatar choice flow. It asks for storage permission, offers camera or photo in a
 * dialog, and chains camera → crop or gallery → crop. On the crop result it tells
 * AvatarUploadManager listeners the picked path and, when the "need_upload" extra is true, uploads
 * the file while showing a progress bar. Every exit goes through the overridden finish, which
 * reports RESULT_OK with an "avatar_upload_success" flag.
 */
package com.gartetro.keep.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.gartetro.framework.KRouter;
import com.gartetro.framework.services.CameraService;
import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.commonui.framework.activity.BaseActivity;
import com.gartetro.keep.commonui.utils.PermissionUtils;
import com.gartetro.keep.featurebase.R;

public class AvatarSelectAndUploadActivity extends BaseActivity {
    private ProgressBar progressBar;
    private Uri photoUri;
    private boolean avatarUploaded;
    private boolean needUpload = true;

    public static void start(Context context, boolean uploadImmediately, boolean needFullScreen) {
        Intent intent = new Intent(context, AvatarSelectAndUploadActivity.class);

        // A context that is not an Activity has no task to join, so NEW_TASK is needed to start
        // the activity from it.
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("need_upload", uploadImmediately);
        intent.putExtra("need_full_screen", needFullScreen);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission request and dialog start before the progress bar and needUpload are read
        // below; those fields are used only later, in result callbacks.
        checkPermissionThenPick();
        progressBar = (ProgressBar) findViewById(R.id.progress);
        // When the extra is missing, the default of true means the file is uploaded.
        needUpload = getIntent().getBooleanExtra("need_upload", true);
        findViewById(R.id.ui_framework__fragment_container).setOnClickListener(this::onContainerClick);
    }

    private void onContainerClick(View v) {
        // Taps on the container are ignored while an upload is running, so the activity cannot
        // close mid-upload.
        if (progressBar.getVisibility() == View.VISIBLE) return;
        finish();
    }

    @Override
    protected int getLayoutId() {
        // The fullscreen window flag is applied only when "need_full_screen" was passed as true.
        if (getIntent().getBooleanExtra("need_full_screen", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return R.layout.activity_avatar_select;
    }

    private void checkPermissionThenPick() {
        PermissionUtils.requestStoragePermission(this, this::showPickerDialog);
    }

    private void showPickerDialog() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{
                                ResourceHelper.getString(R.string.camera),
                                ResourceHelper.getString(R.string.photo)},
                        this::onPickerItemSelected)
                .setOnCancelListener(this::onPickerCancelled)
                .show();
    }

    private void onPickerItemSelected(DialogInterface dialog, int which) {
        // Index 0 is the camera, matching the order of the items array; any other index opens the
        // gallery.
        if (which == 0) { // camera
            // The uri is kept in a field because the camera result is cropped from this uri rather
            // than from the returned intent.
            photoUri = AvatarPhotoHelper.createCaptureUri(this);
            AvatarPhotoHelper.captureImage(AvatarSelectAndUploadActivity.this, photoUri);
        } else {
            AvatarPhotoHelper.pickImage(AvatarSelectAndUploadActivity.this);
        }
    }

    private void onPickerCancelled(DialogInterface dialog) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any cancelled or failed step ends the whole flow.
        if (resultCode != Activity.RESULT_OK) {
            finish();
            return;
        }

        switch (requestCode) {
            case AvatarPhotoHelper.CAMERA_REQUEST_CODE:
                AvatarPhotoHelper.cropImage(AvatarSelectAndUploadActivity.this, photoUri);
                break;
            case AvatarPhotoHelper.CROP_REQUEST_CODE:
                CameraService service = KRouter.INSTANCE.createService(CameraService.class);
                if (service == null) {
                    finish();
                    return;
                }
                // Listeners are told the picked local path before any upload, whether or not
                // needUpload is set.
                String avatarFilePath = service.getFilePath(data);
                AvatarUploadManager.getInstance().notifyAvatarPicked(avatarFilePath);
                if (needUpload) {
                    progressBar.setVisibility(View.VISIBLE);
                    // uploadAvatar uploads with isLocal false, so the server profile is updated
                    // before success is reported.
                    AvatarUploadManager.getInstance().uploadAvatar(this, avatarFilePath, new AvatarUploadManager.AvatarUploadCallback() {
                        @Override
                        public void onSuccess(String localUrl) {
                            progressBar.setVisibility(View.INVISIBLE);
                            avatarUploaded = true;
                            AvatarSelectAndUploadActivity.this.finish();
                        }

                        @Override
                        public void onFailure() {
                            progressBar.setVisibility(View.INVISIBLE);
                            finish();
                        }
                    });
                    // This break sits inside the if, so only the no-upload path reaches the finish
                    // below at once; the upload path finishes from its callback.
                    break;
                }
                finish();
                break;
            case AvatarPhotoHelper.PHOTO_REQUEST_CODE:
                // The gallery returns the chosen image's uri in the result data, and that uri is
                // then sent to the crop step.
                if (null != data) {
                    photoUri = data.getData();
                    AvatarPhotoHelper.cropImage(AvatarSelectAndUploadActivity.this, photoUri);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void finish() {
        // RESULT_OK is always set, even after a cancel, so callers must check
        // "avatar_upload_success", which is true only after a successful upload.
        Bundle bundle = new Bundle();
        bundle.putBoolean("avatar_upload_success", avatarUploaded);
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }
}
