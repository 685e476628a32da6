/*
 * A single shared manager that starts the avatar selection activity, runs uploads through
 * AvatarPhotoHelper, and broadcasts picked, updated and failed events to listeners held through
 * weak references. Events are posted to the main thread once for each live listener. Listeners
 * whose referents have been collected are dropped during a later dispatch.
 */
package com.gartetro.keep.user;

import android.content.Context;

import androidx.annotation.Nullable;

import com.gartetro.keep.common.utils.MainThreadUtils;
import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.common.utils.ToastUtils;
import com.gartetro.keep.domain.utils.file.ZipUtils;
import com.gartetro.keep.featurebase.R;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AvatarUploadManager {

    /**
     * Weak references mean that registering here does not keep a listener alive; the list is
     * guarded by synchronizing on itself.
     */
    private final List<WeakReference<AvatarUploadListener>> listeners =
            new LinkedList<WeakReference<AvatarUploadListener>>();

    private AvatarUploadManager() {
    }

    public static AvatarUploadManager getInstance() {
        return InstanceHolder.instance;
    }

    public void addListener(AvatarUploadListener listener) {
        // A null listener is ignored; adding the same listener twice means it is notified twice.
        if (listener == null) return;
        synchronized (listeners) {
            listeners.add(new WeakReference<AvatarUploadListener>(listener));
        }
    }

    public void launchWithUpload(Context context, boolean needFullScreen) {
        AvatarSelectAndUploadActivity.start(context, true, needFullScreen);
    }

    public void launchWithoutUpload(Context context, boolean needFullScreen) {
        AvatarSelectAndUploadActivity.start(context, false, needFullScreen);
    }

    public void uploadAvatar(Context context, String filePath, @Nullable final AvatarUploadCallback callback) {
        uploadAvatarFile(context, filePath, false, callback);
    }

    public void uploadAvatarFile(Context context, final String filePath, boolean isLocal, @Nullable final AvatarUploadCallback callback) {
        // Wrapping the callback as a FailureUploadCallback means the helper reports every failure
        // here, so the toast and listener notice below take the place of the helper's own toasts.
        AvatarPhotoHelper.uploadAvatarPath(context, filePath, isLocal, new AvatarPhotoHelper.FailureUploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                // Order on success: caller callback, success toast, listeners, then clearing the
                // cache for the original file path.
                if (callback != null) callback.onSuccess(url);
                ToastUtils.show(ResourceHelper.getString(R.string.intl_photo_upload_succeed));
                notifyAvatarUpdated(url);
                ZipUtils.clearCache(filePath);
            }

            @Override
            public void onUploadFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
                ToastUtils.show(R.string.intl_photo_upload_failed);
                notifyUploadFailed();
            }
        });

    }

    public void notifyAvatarPicked(String localPath) {
        dispatchToListeners(null, localPath, 0);
    }

    public void notifyAvatarUpdated(String url) {
        dispatchToListeners(url, null, 1);
    }

    public void notifyUploadFailed() {
        dispatchToListeners(null, null, 2);
    }

    /**
     * Collected references are removed through the iterator while walking the list; each live
     * listener is posted to the main thread separately, so listener code runs outside the lock.
     */
    private void dispatchToListeners(final String url, final String localUrl, final int notifyType) {
        synchronized (listeners) {
            for (Iterator<WeakReference<AvatarUploadListener>> it = listeners.iterator();
                 it.hasNext(); ) {
                AvatarUploadListener listener = it.next().get();
                if (listener != null) {
                    MainThreadUtils.postToMain(() -> dispatchTo(notifyType, listener, localUrl, url));
                } else {
                    it.remove();
                }
            }
        }
    }

    /**
     * Type 0 sends the local path, 1 the uploaded URL and 2 a failure; any other value is ignored.
     */
    private static void dispatchTo(int notifyType, AvatarUploadListener listener, String localUrl, String url) {
        switch (notifyType) {
            case 0:
                listener.onAvatarPicked(localUrl);
                break;
            case 1:
                listener.onAvatarUpdated(url);
                break;
            case 2:
                listener.onUploadFailed();
                break;
        }
    }

    public interface AvatarUploadCallback {
        void onSuccess(String avatarUrl);

        void onFailure();
    }

    public interface AvatarUploadListener {
        void onAvatarPicked(String localPath);

        void onAvatarUpdated(String url);

        void onUploadFailed();
    }

    /**
     * The instance is created when InstanceHolder is first used by getInstance, and JVM class
     * initialization runs that only once.
     */
    private static class InstanceHolder {
        private static final AvatarUploadManager instance = new AvatarUploadManager();
    }
}
