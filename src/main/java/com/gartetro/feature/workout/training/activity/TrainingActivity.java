/*
 * Runs a workout training session on top of BaseTrainingActivity and handles what follows when it
 * ends. It records the finish time and counters, builds a TrainLogData, and shows a
 * SendTrainLogView in portrait. Showing that view needs a logged-in user: if none is logged in,
 * sign-in opens and accountListener waits; on login it retries the view, and on a logout of type
 * -1 it offers to exit. The view's cover can be replaced by a gallery pick or a camera shot, and
 * prepareCoverPhoto sets coverPath and photoHelper before onActivityResult reads the result.
 */
package com.gartetro.feature.workout.training.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.chenenyu.router.annotation.Route;
import com.gartetro.feature.workout.R;
import com.gartetro.feature.workout.training.preview.PreviewActivity;
import com.gartetro.feature.workout.training.ui.SendTrainLogView;
import com.gartetro.framework.KRouter;
import com.gartetro.framework.annotation.Page;
import com.gartetro.framework.services.AccountListener;
import com.gartetro.framework.services.AccountService;
import com.gartetro.framework.services.Meta;
import com.gartetro.keep.login2.LoginStateChecker;
import com.gartetro.keep.common.activitystate.AppStateHolder;
import com.gartetro.keep.commonui.utils.ActivityStyleUtils;
import com.gartetro.keep.commonui.utils.DialogUtils;
import com.gartetro.keep.commonui.utils.PermissionUtils;
import com.gartetro.keep.commonui.widget.BaseDialog;
import com.gartetro.keep.data.model.home.DailyWorkout;
import com.gartetro.keep.data.model.logdata.TrainLogData;
import com.gartetro.keep.data.model.training.MusicPlaylistEntity;
import com.gartetro.keep.data.preference.PreferenceHub;
import com.gartetro.keep.domain.utils.ErrorLogger;
import com.gartetro.keep.domain.utils.file.FilePathUtils;
import com.gartetro.keep.domain.workout.MusicPlaylistHelper;
import com.gartetro.keep.domain.workout.VideoDraftHelper;
import com.gartetro.keep.intl.analytics.Analytics;
import com.gartetro.keep.page.PageParamsProvider;
import com.gartetro.keep.schema.SchemaRouter2;
import com.gartetro.keep.training.core.BaseTrainingActivity;
import com.gartetro.keep.training.core.audio.AudioPaths;
import com.gartetro.keep.training.event.ActionPreviewEvent;
import com.gartetro.keep.training.event.ActionSwitchEvent;
import com.gartetro.keep.user.AvatarPhotoHelper;
import com.gartetro.keep.widgets.CameraPickerMenu;
import com.gartetro.keep.workouts.helper.WorkoutAnalytics;
import com.gartetro.keep.workouts.helper.WorkoutPromptCounter;
import com.gartetro.keep.workouts.helper.WorkoutTextFormatter;

import de.greenrobot.event.SubscriberExceptionEvent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route("keepintl://workout/training")
@Page
public class TrainingActivity extends BaseTrainingActivity implements PageParamsProvider {

    private SendTrainLogView trainLogView;
    private String coverPath;
    private CameraPickerMenu photoHelper;
    private TrainLogData trainLog;
    /**
     * The code below checks this for null before signing in and before removing the listener in
     * onDestroy.
     */
    private AccountService accountService = KRouter.INSTANCE.createService(AccountService.class);
    private AccountListener accountListener = new AccountListener() {
        @Override
        public void onLogin(@NotNull Meta meta) {
            // Retries with the log built in finishTraining, then unregisters so that a later login
            // does not show the view again.
            showSendLogView(trainLog);
            accountService.removeListener(this);
        }

        @Override
        public void onLogout(@NotNull Meta meta) {
            // Only a logout whose meta type is -1 leads to the save-account dialog and
            // unregisters; other logouts leave the listener in place.
            if (-1 == meta.getType()) {
                showSaveAccountDialog();
                accountService.removeListener(this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Style and audio language are both set before super.onCreate runs.
        ActivityStyleUtils.applyStyle(this);
        AudioPaths.setLanguage(PreferenceHub.INSTANCE.getTrainDataProvider().getBasicAudioVersion());
        super.onCreate(savedInstanceState);
        if (trainingData != null && trainingData.getDailyWorkout() != null) {
            return;
        }
    }

    @Override
    protected void onDestroy() {
        // photoHelper exists only after the cover picker menu has been opened at least once.
        if (photoHelper != null) {
            photoHelper.release();
        }
        if (accountService != null) {
            // Unregisters in case the activity closes while still waiting for a login.
            accountService.removeListener(accountListener);
        }
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After finishing, a rotation calls showSendLogView again, so a session that finished in
        // landscape gets its log view once turned to portrait; treadmill interval workouts are
        // left out.
        if (isFinished() && isNotTreadmillInterval()) {
            showSendLogView(trainLog);
        }
    }

    /**
     * Exceptions thrown inside EventBus subscribers arrive here and are only logged.
     */
    public void onEvent(SubscriberExceptionEvent event) {
        ErrorLogger.logException(event.throwable);
    }

    public void onEventMainThread(ActionPreviewEvent event) {
        DialogUtils.show(new BaseDialog.ConfirmDialogBuilder(this).setMessage(R.string.intl_upload_later_hint)
                .setPositiveText(R.string.intl_upload_later).setNegativeText(R.string.intl_cancel)
                .setOnPositiveClickListener(dialog -> onUploadLaterConfirmed(dialog)).build());
    }

    private void onUploadLaterConfirmed(BaseDialog dialog) {
        // Leaves training, opens the home schema, then replaces the transition with the
        // open_main/close_next animations.
        DialogUtils.dismiss(dialog);
        exitTraining();
        SchemaRouter2.INSTANCE.openSchema(this, "keepintl://main/home");
        TrainingActivity.this.overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }

    /**
     * 完成训练
     */
    @Override
    protected void finishTraining() {
        // Makes completion run once; calls after the session has finished return here.
        if (isFinished()) {
            return;
        }

        super.finishTraining();

        // The last train time is set and then saved, so it persists.
        PreferenceHub.INSTANCE.getSystemDataProvider().setLastTrainTime(System.currentTimeMillis());
        PreferenceHub.INSTANCE.getSystemDataProvider().save();
        WorkoutPromptCounter.INSTANCE.updateCounters();
        logCompletionOrientation();

        // Kept in a field so that the account listener and configuration changes reuse the same
        // log.
        trainLog = createTrainingData();

        // Assumes getDailyWorkout() is non-null at completion.
        WorkoutAnalytics.INSTANCE.trackPageTrainingComplete(trainingData.getDailyWorkout().get_id(), trainingData.getDailyWorkout().getName(), trainingData.getDailyWorkout().getWorkoutFinishCount());

        showSendLogView(trainLog);
    }

    /**
     * Returns true after opening login when the account service exists and the user is not logged in.
     * The caller then waits for the account listener.
     */
    private boolean requestLoginIfNeeded() {
        // The only path that returns true; the caller must then register accountListener and wait.
        if (accountService != null && !LoginStateChecker.INSTANCE.isLoggedIn()) {
            accountService.signIn(this, null);
            return true;
        }
        return false;
    }

    private void showSaveAccountDialog() {
        DialogUtils.show(new BaseDialog.ConfirmDialogBuilder(this).setMessage(R.string.save_training_need_account).setPositiveText(R.string.confirm)
                .setOnPositiveClickListener(dialog -> onExitDialogConfirm(dialog))
                .setOnCancelListener(dialogInterface -> onSaveDialogCancelled(dialogInterface)).setCancelable(true).build());
    }

    private void onExitDialogConfirm(BaseDialog dialog) {
        exitAndFinish();
    }

    private void onSaveDialogCancelled(DialogInterface dialogInterface) {
        exitAndFinish();
    }

    private void exitAndFinish() {
        exitTraining();
        finish();
    }

    /**
     * 创建训练记录数据
     */
    @NonNull
    private TrainLogData createTrainingData() {
        // The log takes the elapsed seconds from the layout controller, and its done date is
        // handed to the video draft helper before the log is returned.
        TrainLogData doneData = trainingData.toTrainingLogData(trainingLayoutController.getElapsedSeconds());
        VideoDraftHelper.Companion.getOrCreate().saveDoneData(doneData.getDoneDate());
        return doneData;
    }

    /**
     * 非常规模式下，记录训练完成时的屏幕方向
     */
    private void logCompletionOrientation() {
        // Normal mode is not logged; only other modes record the finish orientation.
        if (trainingData.isModeByNormal()) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("screen_orientation", getOrientationName());
        Analytics.logEvent("training_screen_complete", params);
    }

    /**
     * 放弃训练
     */
    @Override
    protected void exitAndFinishTraining() {
        exitTraining();
        finish();
    }

    @Override
    protected boolean shouldPlayActionExplain() {
        return PreferenceHub.INSTANCE.getTrainDataProvider().getOpenActionExplainStore().get(trainingData.getDailyWorkout().get_id());
    }

    @Override
    protected void onActionChanged(ActionSwitchEvent event) {
        PreviewActivity.Companion.start(this, trainingData.getPreviewExtras(), event.getActionId());
    }

    @Override
    protected boolean isMale() {
        return WorkoutTextFormatter.isMaleWorkout(trainingData.getDailyWorkout());
    }

    @Override
    protected boolean canSkipToLast() {
        // Skipping to the last action is allowed only when AppStateHolder.isRelease is false.
        return !AppStateHolder.isRelease;
    }

    @Override
    protected MusicPlaylistEntity.KeepMusicsEntity getMusicPlaylist() {
        return MusicPlaylistHelper.INSTANCE.findMusic(trainingData.getWorkoutId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the cover unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A picked photo's URI comes in data. For a camera capture the cover comes from
        // coverPath, set in prepareCoverPhoto before the picker menu opened.
        if (requestCode == AvatarPhotoHelper.PHOTO_REQUEST_CODE && data != null) {
            // If the URI does not resolve to a file, the path is null and setCoverImage ignores
            // it.
            File picked = FilePathUtils.getFileFromUri(data.getData());
            setCoverImage(picked == null ? null : picked.getPath());
        } else if (requestCode == AvatarPhotoHelper.CAMERA_REQUEST_CODE) {
            // The camera branch does not read data; it uses the file created when the menu opened.
            setCoverImage(coverPath);
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Only the first back key-down after finishing is intercepted; repeats, key-ups and back
        // presses during training go to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0 && isFinished()) {
            // When the log view's close button is visible, back acts as a tap on it and the event
            // is consumed.
            if (trainLogView != null && trainLogView.closeView != null
                    && trainLogView.closeView.getVisibility() == View.VISIBLE) {
                trainLogView.closeView.callOnClick();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean isNotTreadmillInterval() {
        // A missing daily workout counts as not a treadmill interval.
        return trainingData.getDailyWorkout() == null
                || trainingData.getDailyWorkout().getTrainingType() != DailyWorkout.TrainingType.TREADMILL_INTERVAL;
    }

    private void showSendLogView(TrainLogData data) {
        // While login is pending nothing is shown, and the listener calls back here after sign-in.
        if (requestLoginIfNeeded()) {
            accountService.addListener(accountListener);
            return;
        }
        int orientation = getResources().getConfiguration().orientation;
        // A null log, as from the account listener before finishTraining ran, is built here
        // instead.
        if (null == data) {
            data = createTrainingData();
        }
        // The view is built once and only in portrait; if it already exists, the passed data is
        // not applied again.
        if (trainLogView == null && orientation == Configuration.ORIENTATION_PORTRAIT) {
            trainLogView = new SendTrainLogView(this);
            trainLogView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            trainLogView.setVisibility(View.GONE);
            RelativeLayout trainingLayout = findViewById(R.id.wrapper_activity_training);
            trainingLayout.addView(trainLogView);
            trainLogView.onTrainLogData(data);
            trainLogView.coverView.setOnClickListener(view -> onCoverClick(view));
        }

    }

    private void onCoverClick(View view) {
        requestCoverPermission();
        Analytics.logEvent("training_photo_change_click");
    }


    private void setCoverImage(String path) {
        // Ignores null or empty paths, and ignores any path before the log view exists.
        if (trainLogView != null && !TextUtils.isEmpty(path)) {
            trainLogView.setCover(path);
        }
    }

    private void requestCoverPermission() {
        // The picker opens only through the callback that runs once camera permission is granted.
        PermissionUtils.requestCameraPermission(this, () -> prepareCoverPhoto());

    }

    private void prepareCoverPhoto() {
        // Each menu opening makes a new capture file and points coverPath at it, so a camera result
        // reads the latest file.
        File picTempFile = AvatarPhotoHelper.createCaptureFile();
        coverPath = picTempFile.getAbsolutePath();
        Uri photoUri = AvatarPhotoHelper.getUriForFile(this, picTempFile);
        // The menu gets the URI of the new capture file, so a camera shot is written to coverPath,
        // and the menu anchors on the cover view.
        photoHelper = new CameraPickerMenu(this, photoUri);
        photoHelper.showMenu(trainLogView.coverView);
    }

    @Nullable
    @Override
    public HashMap<String, Object> getPageParams() {
        // If filling the map fails, for example when getDailyWorkout() is null, the exception is
        // swallowed and the partly filled map is returned; null comes back only if creating the
        // map itself throws.
        HashMap<String, Object> paramsMap = null;
        try {
            paramsMap = new HashMap<>();
            paramsMap.put("workout_id", trainingData.getDailyWorkout().get_id());
            paramsMap.put("workout_name", trainingData.getDailyWorkout().getName());
            paramsMap.put("new_workoutFinishTimes", trainingData.getDailyWorkout().getWorkoutFinishCount());
        } catch (Exception ignored) {
        }
        return paramsMap;
    }
}
