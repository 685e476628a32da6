/*
 * Hosts the live training screen for an action exercise. start puts an ActionTrainingData under
 * "intent.key.action.data", and onCreate passes the extras to ActionTrainingFragment and starts a
 * background service that runs until onDestroy. Between onStart and onStop the activity listens on
 * the EventBus. A cover-click event asks for camera permission and shows a picker menu on the
 * fragment's cover image, and the picker's result comes back through onActivityResult as a file
 * path for the fragment. A preview event offers a dialog that drops the draft and opens the home
 * schema.
 */
package com.gartetro.feature.workout.action.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.gartetro.feature.workout.R;
import com.gartetro.feature.workout.action.event.ActionChangeCoverClickEvent;
import com.gartetro.feature.workout.action.fragment.ActionTrainingFragment;
import com.gartetro.feature.workout.action.helper.ActionTrainingData;
import com.gartetro.feature.workout.action.helper.ActionTrainingDraftHelper;
import com.gartetro.feature.workout.service.ActionBackgroundService;
import com.gartetro.keep.commonui.utils.ActivityStyleUtils;
import com.gartetro.keep.commonui.framework.activity.BaseActivity;
import com.gartetro.keep.commonui.utils.PermissionUtils;
import com.gartetro.keep.commonui.widget.BaseDialog;
import com.gartetro.keep.data.preference.PreferenceHub;
import com.gartetro.keep.domain.utils.file.FilePathUtils;
import com.gartetro.keep.schema.SchemaRouter2;
import com.gartetro.keep.training.core.audio.AudioPaths;
import com.gartetro.keep.training.event.ActionPreviewEvent;
import com.gartetro.keep.user.AvatarPhotoHelper;
import com.gartetro.keep.utils.ActivityLauncher;
import com.gartetro.keep.widgets.CameraPickerMenu;

import de.greenrobot.event.EventBus;

import java.io.File;

public class ActionTrainingActivity extends BaseActivity {

    private CameraPickerMenu coverUploader;
    private String coverPhotoPath;

    /**
     * A context that is not an Activity has no task to launch into, so NEW_TASK is added for it.
     */
    public static void start(Context context, ActionTrainingData trainingData) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent.key.action.data", trainingData);
        ActivityLauncher.startActivity(context, ActionTrainingActivity.class, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStyleUtils.applyStyle(this);
        super.onCreate(savedInstanceState);
        // The capture path has to outlive recreation, because the camera result can arrive after
        // the activity is rebuilt. Without it, a CAMERA_REQUEST_CODE result would hand a null path
        // to the fragment.
        if (savedInstanceState != null) {
            coverPhotoPath = savedInstanceState.getString("state.key.cover.photo.path");
        }
        // The audio language is set from the stored audio version before the fragment is shown.
        AudioPaths.setLanguage(PreferenceHub.instance.getTrainDataProvider().getBasicAudioVersion());
        showFragment(ActionTrainingFragment.newInstance(this, getIntent().getExtras()));
        // The service is stopped in onDestroy, so it runs for the life of this activity instance.
        startService(new Intent(this, ActionBackgroundService.class));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("state.key.cover.photo.path", coverPhotoPath);
    }

    @Override
    protected void onDestroy() {
        stopService(new Intent(this, ActionBackgroundService.class));
        // The picker menu exists only after prepareCoverPhoto has built one.
        if (coverUploader != null) {
            coverUploader.release();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so these handlers receive events only
        // while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // Back navigation is ignored during training
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, and the cover stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            // A picked photo's result carries a content URI to resolve. A camera capture's
            // carries none, so the path saved in prepareCoverPhoto is used.
            if (requestCode == AvatarPhotoHelper.PHOTO_REQUEST_CODE && data != null) {
                Uri contentProviderUri = data.getData();
                File picked = FilePathUtils.getFileFromUri(contentProviderUri);
                // A URI that cannot be resolved to a file is skipped, and the cover is not
                // changed.
                if (picked != null) {
                    setCoverPath(picked.getPath());
                }
            } else if (requestCode == AvatarPhotoHelper.CAMERA_REQUEST_CODE) {
                setCoverPath(coverPhotoPath);
            }
        }
    }

    /**
     * The path reaches the fragment only when the fragment on screen is the training fragment.
     * Otherwise the path is dropped.
     */
    private void setCoverPath(String cover) {
        if (getCurrentFragment() instanceof ActionTrainingFragment) {
            ActionTrainingFragment fragment = (ActionTrainingFragment) getCurrentFragment();
            fragment.setCover(cover);
        }
    }

    private void requestCoverPermission() {
        // prepareCoverPhoto is handed over as the callback for the camera permission request.
        PermissionUtils.requestCameraPermission(this, this::prepareCoverPhoto);
    }

    /**
     * The capture file is created and its path stored before the menu appears, so the path is
     * ready when a camera result returns. The menu is built only when the cover image view exists.
     */
    private void prepareCoverPhoto() {
        File file = AvatarPhotoHelper.createCaptureFile();
        coverPhotoPath = file.getAbsolutePath();
        if (getCurrentFragment() instanceof ActionTrainingFragment) {
            ActionTrainingFragment fragment = (ActionTrainingFragment) getCurrentFragment();
            if (fragment.getCoverImageView() != null) {
                Uri uri = AvatarPhotoHelper.getUriForFile(this, file);
                // Each call builds a new menu and overwrites the field, so onDestroy releases only
                // the latest one.
                coverUploader = new CameraPickerMenu(this, uri);
                coverUploader.showMenu(fragment.getCoverImageView());
            }
        }
    }

    /**
     * The name follows EventBus's onEventMainThread convention, so this handler runs on the main
     * thread.
     */
    public void onEventMainThread(ActionChangeCoverClickEvent event) {
        requestCoverPermission();
    }

    public void onEventMainThread(ActionPreviewEvent event) {
        new BaseDialog.ConfirmDialogBuilder(this)
                .setMessage(R.string.intl_upload_later_hint)
                .setPositiveText(R.string.intl_upload_later)
                .setNegativeText(R.string.intl_cancel)
                .setOnPositiveClickListener(this::onUploadLaterConfirmed).build().show();
    }

    /**
     * Clears the saved draft and then opens the home schema with a custom transition.
     */
    private void onUploadLaterConfirmed(BaseDialog dialog) {
        ActionTrainingDraftHelper.getInstance().clearDraft();
        SchemaRouter2.INSTANCE.openSchema(this, "keepintl://main/home");
        overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }
}
