/*
 * Requests groups of Android runtime permissions through RxPermissions and reacts to the combined
 * result. Each public method passes a fixed permission set to requestPermissions. That method
 * picks a denial message from the set, subscribes to the combined request and hands the result to
 * handlePermissionResult. On grant the caller's callback runs; on denial the user gets either a
 * toast or a dialog leading to the app settings screen.
 */
package com.gartetro.keep.commonui.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.gartetro.keep.common.utils.ToastUtils;
import com.gartetro.keep.commonui.widget.BaseDialog;
import com.gartetro.keep.domain.R;
import com.gartetro.keep.domain.utils.AppInfoUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * handlePermissionResult runs once per request with the combined Permission, so callback fires
 * only when every requested permission is granted.
 */
public class PermissionUtils {

    /**
     * There is no failure method; denials are handled inside this class.
     */
    public interface PermissionCallback {
        void success();
    }

    /**
     * Camera requests also ask for both storage permissions, and the camera denial message covers
     * the whole set.
     */
    public static void requestCameraPermission(Activity activity, PermissionCallback callback) {
        requestPermissions(activity, callback, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void requestStoragePermission(Activity activity, PermissionCallback callback) {
        requestPermissions(activity, callback, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void requestCalendarPermission(Activity activity, PermissionCallback callback) {
        requestPermissions(activity, callback, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
    }

    public static void requestContactsPermission(Activity activity, PermissionCallback callback) {
        requestPermissions(activity, callback, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Location has no dedicated message, so a denial shows the generic permission tip.
     */
    public static void requestLocationPermission(Activity activity, PermissionCallback callback) {
        requestPermissions(activity, callback, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @SuppressLint("CheckResult")
    private static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        // The message is resolved before the request so both the toast branch and the denial
        // handling can use it.
        @StringRes int deniedMessageRes = getDeniedMessageRes(permissions);

        // RxPermissions needs a FragmentActivity; with any other Activity nothing is requested,
        // the denial toast is shown and callback is never invoked.
        if (activity instanceof FragmentActivity) {
            new RxPermissions((FragmentActivity) activity)
                    .requestEachCombined(permissions)
                    .subscribe(permission -> handlePermissionResult(callback, deniedMessageRes, activity, permission));
        } else {
            ToastUtils.show(deniedMessageRes);
        }
    }

    private static void handlePermissionResult(
            PermissionUtils.PermissionCallback callback,
            int deniedMessageRes,
            Activity activity,
            Permission permission
    ) throws Exception {
        // A null callback is allowed, and a grant then has no further effect.
        if (permission.granted) {
            if (callback != null) {
                callback.success();
            }
        } else {
            // When a rationale is due the user only sees the toast. Otherwise the system will not
            // prompt again, so a dialog offering the app settings is shown instead.
            if (permission.shouldShowRequestPermissionRationale) {
                ToastUtils.show(deniedMessageRes);
            } else {
                showPermissionSettingDialog(activity, deniedMessageRes);
            }
        }
    }

    /**
     * Only the positive button gets a listener here, and that listener opens the app's settings.
     */
    private static void showPermissionSettingDialog(Context context, @StringRes int message) {
        new BaseDialog.ConfirmDialogBuilder(context)
                .setMessage(message)
                .setNegativeText(R.string.intl_cancel)
                .setPositiveText(R.string.intl_go_to_permission_setting)
                .setOnPositiveClickListener(dialog -> openAppSettings(context, dialog))
                .build()
                .show();
    }

    private static void openAppSettings(Context context, BaseDialog dialog) {
        AppInfoUtils.openAppSettings(context);
    }

    @StringRes
    private static int getDeniedMessageRes(String[] permissions) {
        // Checks run in a fixed order and the first match wins: calendar, camera, storage,
        // contacts, then the generic tip. For the camera set (camera plus storage) the camera
        // message is chosen because camera is checked before storage.
        final List<String> permissionList = new ArrayList<>(Arrays.asList(permissions));

        if (permissionList.contains(Manifest.permission.WRITE_CALENDAR) ||
                permissionList.contains(Manifest.permission.READ_CALENDAR)) {
            return R.string.intl_calendar_denied;
        }

        if (permissionList.contains(Manifest.permission.CAMERA)) {
            return R.string.intl_camera_denied;
        }

        if (permissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                permissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return R.string.intl_storage_denied;
        }

        if (permissionList.contains(Manifest.permission.READ_CONTACTS)) {
            return R.string.permission_tips_read_contacts;
        }

        return R.string.intl_permission_tips;
    }
}
