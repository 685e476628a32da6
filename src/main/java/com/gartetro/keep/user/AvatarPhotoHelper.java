/*
 * Starts camera capture, gallery picking and cropping for an avatar, and uploads the chosen file
 * to Qiniu storage. Upload calls flow through uploadAvatarPath, then uploadAvatarFile (checks the
 * file, fetches a token), then uploadAvatar (builds the UploadManager for the chosen zone), and
 * finally handleUploadResult. handleUploadResult builds the public URL from the token's origin and
 * the returned key, then either stores it locally or first sends it to the profile API. The
 * request codes let a caller's onActivityResult tell apart the camera, gallery and crop results.
 * Only callbacks that also implement FailureUploadCallback hear about failures; plain
 * UploadCallbacks get a toast in some failure paths and nothing in others.
 */
package com.gartetro.keep.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.gartetro.framework.KRouter;
import com.gartetro.framework.services.CameraService;
import com.gartetro.keep.QiniuTokenProvider;
import com.gartetro.keep.common.config.AppConfig;
import com.gartetro.keep.common.utils.DateUtils3;
import com.gartetro.keep.common.utils.FileUriHelper;
import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.common.utils.ToastUtils;
import com.gartetro.keep.commonui.utils.PermissionUtils;
import com.gartetro.keep.data.http.ApiClient;
import com.gartetro.keep.data.http.KeepCallback;
import com.gartetro.keep.data.model.common.DebugHostEntity;
import com.gartetro.keep.data.model.common.QiNiuTokenEntity;
import com.gartetro.keep.data.model.login.LoginResponseEntity;
import com.gartetro.keep.data.model.login.UserProfileEntity;
import com.gartetro.keep.data.preference.PreferenceHub;
import com.gartetro.keep.domain.utils.ErrorLogger;
import com.gartetro.keep.featurebase.R;
import com.gartetro.keep.logger.KeepLogger;
import com.gartetro.keep.utils.AppUtils;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarPhotoHelper {
    /**
     * The three request codes (201, 102, 203) are distinct, so one onActivityResult switch can
     * route every result.
     */
    public static final int PHOTO_REQUEST_CODE = 201;
    public static final int CROP_REQUEST_CODE = 102;

    /**
     * Does nothing when no CameraService is registered or the uri is null, so the caller then
     * receives no crop result.
     */
    public static void cropImage(Activity activity, Uri imageUri) {
        CameraService service = KRouter.INSTANCE.createService(CameraService.class);
        if (service != null && imageUri != null) {
            service.startCrop(activity, CROP_REQUEST_CODE, imageUri);
        }
    }

    private static void uploadAvatarFile(final Context context, final File file, final boolean local, final UploadCallback callback) {
        // A null or missing file ends the flow here, before any token is fetched.
        if (file == null || !file.exists()) {
            // local url file not exist
            if (callback instanceof FailureUploadCallback) {
                ((FailureUploadCallback) callback).onUploadFailure();
            } else {
                // A plain UploadCallback is never called in this case; the user only sees the
                // toast.
                ToastUtils.show(R.string.intl_local_image_miss);
            }
        } else {
            // The loading toast is shown before the asynchronous token fetch starts.
            ToastUtils.show(R.string.intl_loading);
            QiniuTokenProvider.fetchToken(new QiniuTokenProvider.TokenCallback() {
                @Override
                public void onTokenError(Throwable throwable) {
                    // A plain UploadCallback gets no call and no toast when the token cannot be
                    // fetched.
                    if (callback instanceof FailureUploadCallback)
                        ((FailureUploadCallback) callback).onUploadFailure();
                }

                @Override
                public void onTokenReady(QiNiuTokenEntity.QiNiuTokenData resp) {
                    // The token's origin is passed along because the final avatar URL is built
                    // from it once the upload completes.
                    AvatarPhotoHelper.uploadAvatar(context, resp.getToken(), resp.getOrigin(), file, local, callback);
                }
            });
        }
    }

    private static void uploadAvatar(Context context, String token, final String origin, File file, final boolean local, final UploadCallback callback) {
        Configuration config = new Configuration.Builder()
                .zone(uploadZone()).build();

        final UploadManager uploadManager = new UploadManager(config);
        // The object key is "avatar" followed by the path from AppUtils.buildJpgUploadPath.
        String filePathString = "avatar" + AppUtils.buildJpgUploadPath(context);
        // The completion lambda carries origin and local into handleUploadResult; the trailing
        // null means no extra upload options.
        uploadManager.put(file, filePathString, token,
                (key, info, response) -> AvatarPhotoHelper.handleUploadResult(callback, info, response, origin, local), null);
    }

    /**
     * Qiniu's hosts; outside release builds a debug host saved on the debug screen takes the uploads
     * (at its "qiniu/upload" path), as it takes the API calls.
     */
    private static Zone uploadZone() {
        DebugHostEntity debugHost = PreferenceHub.INSTANCE.getSystemDataProvider().getDebugHost();
        // A missing debug host or missing apis object yields null, which then selects the default
        // zone.
        String api = debugHost != null && debugHost.getApis() != null ? debugHost.getApis().getApi() : null;
        if (AppConfig.isRelease() || TextUtils.isEmpty(api)) {
            return Zone.zone0;
        }
        // The upload path is joined directly to the api string with no separator added, so it
        // depends on how that string ends.
        ServiceAddress address = new ServiceAddress(api + "qiniu/upload");
        return new Zone(address, address);
    }

    /**
     * A null or empty path returns without calling the callback at all.
     */
    public static void uploadAvatarPath(Context context, String localUrl, boolean isLocal, UploadCallback action) {
        if (!TextUtils.isEmpty(localUrl)) {
            uploadAvatarFile(context, new File(localUrl), isLocal, action);
        }
    }

    private static void handleUploadResult(final UploadCallback callback, ResponseInfo info, JSONObject response, final String origin, boolean isLocal) {
        if (info.isOK()) {
            try {
                final UserProfileEntity updateProfile = new UserProfileEntity();
                // The URL is the origin, a slash, then the key from the response, so an origin o
                // and key k give o/k; if the response has no "key", response.get throws the
                // JSONException handled below.
                final String url = origin + "/" + response.get("key");
                updateProfile.setAvatar(url);

                // In the local branch no server call is made: the callback fires first, then the
                // URL is stored and saved in the user preferences.
                if (isLocal) {
                    callback.onUploadSuccess(url);
                    PreferenceHub.INSTANCE.getUserInfoDataProvider().setAvatar(url);
                    PreferenceHub.INSTANCE.getUserInfoDataProvider().save();
                } else {
                    // In the server branch the profile is updated first; the callback and the
                    // local save happen only after the server call succeeds.
                    ApiClient.ApiProvider.getAccountService().updateProfile(updateProfile).enqueue(new KeepCallback<LoginResponseEntity>() {
                        @Override
                        public void onSuccess(LoginResponseEntity r) {
                            callback.onUploadSuccess(url);
                            PreferenceHub.INSTANCE.getUserInfoDataProvider().setAvatar(url);
                            PreferenceHub.INSTANCE.getUserInfoDataProvider().save();
                        }

                        @Override
                        public void onErrorCode(int errorState) {
                            super.onErrorCode(errorState);
                            if (callback instanceof FailureUploadCallback)
                                ((FailureUploadCallback) callback).onUploadFailure();
                        }
                    });
                }

            } catch (JSONException e) {
                // The failure report here matches the failed-upload branch below: a
                // FailureUploadCallback is called, otherwise the user gets a toast.
                if (callback instanceof FailureUploadCallback)
                    ((FailureUploadCallback) callback).onUploadFailure();
                else
                    ToastUtils.show(R.string.intl_photo_upload_failed);

                e.printStackTrace();
                ErrorLogger.logMessage(AvatarPhotoHelper.class, "changeServerAvatarUrl", e.getMessage());
            }
        } else {
            if (callback instanceof FailureUploadCallback)
                ((FailureUploadCallback) callback).onUploadFailure();
            else
                ToastUtils.show(R.string.intl_photo_upload_failed);
            // After any failed upload, the stored Qiniu token data is set to null and saved.
            PreferenceHub.INSTANCE.getSystemDataProvider().setQiNiuTokenData(null);
            PreferenceHub.INSTANCE.getSystemDataProvider().save();

            ErrorLogger.logMessage(AvatarPhotoHelper.class, "changeServerAvatarUrl", info.toString());
        }
    }

    public static Uri createCaptureUri(final Context context) {
        // Only a File object is built here; nothing is created on disk before the camera writes to
        // the uri.
        return getUriForFile(context, createCaptureFile());
    }

    public static Uri getUriForFile(final Context context, final File captureFile) {
        return FileUriHelper.getFileUri(context, captureFile);
    }

    public static File createCaptureFile() {
        // The name is a UTC timestamp such as yyyyMMdd-HHmmss.jpg in the public DCIM folder, so
        // two captures within the same second get the same name.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                DateUtils3.INSTANCE.formatMillisUtc("yyyyMMdd-HHmmss", System.currentTimeMillis()) + ".jpg");
    }

    public static final int CAMERA_REQUEST_CODE = 203;


    public static void captureImage(Activity activity, Uri imageUri) {
        AvatarPhotoHelper.captureImageForResult(activity, imageUri, AvatarPhotoHelper.CAMERA_REQUEST_CODE);
    }

    public static void captureImageForResult(Activity activity, Uri imageUri, int requestCode) {
        // The camera is launched only from the permission callback, that is, after camera
        // permission is granted.
        PermissionUtils.requestCameraPermission(activity, () -> {
            AvatarPhotoHelper.startCameraIntent(activity, imageUri, requestCode);
        });
    }

    /**
     * 启动系统拍照
     */
    private static void startCameraIntent(Activity activity, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = activity.getPackageManager();
        // Checking resolveActivity first avoids starting an intent that no app can handle; when no
        // app is found, the user gets a toast.
        if (intent.resolveActivity(packageManager) != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The grant flags let the camera app write the photo to imageUri.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
        } else {
            ToastUtils.show(R.string.intl_camera_not_found);
        }
    }

    public static void pickImage(Activity activity) {
        AvatarPhotoHelper.pickImageForResult(activity, AvatarPhotoHelper.PHOTO_REQUEST_CODE);
    }

    public static void pickImageForResult(Activity activity, int requestCode) {
        Intent intent;
        // The gallery is opened with ACTION_GET_CONTENT first; if that throws, ACTION_PICK on
        // external images is tried, and only if both fail does the user see the permission toast.
        try {
            intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            activity.startActivityForResult(
                    Intent.createChooser(intent,
                            ResourceHelper.getString(R.string.intl_choose_picture)),
                    requestCode);
        } catch (Exception e) {
            KeepLogger.log("startAlbum", "error with get_content:" + e.getMessage());
            try {
                intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                activity.startActivityForResult(
                        Intent.createChooser(intent,
                                ResourceHelper.getString(R.string.intl_choose_picture)),
                        requestCode);
            } catch (Exception e2) {
                KeepLogger.log("startAlbum", "error with pick:" + e2.getMessage());
                ToastUtils.show(R.string.intl_open_photo_fail_please_check_permission);
            }
        }
    }

    public interface UploadCallback {
        void onUploadSuccess(String avatarUrl);
    }

    /**
     * Callbacks that implement this interface receive every failure the helper reports, in place
     * of the toasts given to plain UploadCallbacks.
     */
    public interface FailureUploadCallback extends UploadCallback {
        void onUploadFailure();
    }
}
