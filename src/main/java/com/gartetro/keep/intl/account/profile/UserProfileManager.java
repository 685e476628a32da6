/*
 * Singleton that sends profile edits to the account service, and on success writes the returned
 * fields to user preferences. It then hands a UserProfile to the caller's callback and, on the
 * main thread, to every listener still alive. Listeners are held weakly and pruned during
 * notification, and all access to the list is guarded by the list itself.
 */
package com.gartetro.keep.intl.account.profile;

import android.text.TextUtils;

import com.gartetro.keep.common.utils.MainThreadUtils;
import com.gartetro.keep.data.DataCallback;
import com.gartetro.keep.data.http.ApiClient;
import com.gartetro.keep.data.http.KeepCallback;
import com.gartetro.keep.data.model.login.LoginResponseEntity;
import com.gartetro.keep.data.model.login.UserProfileEntity;
import com.gartetro.keep.data.preference.PreferenceHub;
import com.calnozo.storage.prefs.UserPrefs;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class UserProfileManager {

    /**
     * Weak references, so a registered screen does not stay in memory just because it is
     * listening; cleared entries are dropped in notifyListeners.
     */
    private final List<WeakReference<UserProfileListener>> listeners = new LinkedList<>();

    private UserProfileManager() {

    }

    public static UserProfileManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 绑定 listener
     *
     * @param listener 用于监听用户信息变化，这个 listener 被绑定后，如果用户信息发生变化(updateProfile)，
     *                 回调 {@link UserProfileListener#onProfileChanged(UserProfile)} 方法。这个 listener 对象
     *                 被弱引用
     */
    public void addListener(UserProfileListener listener) {
        if (listener == null) {
            return;
        }

        // Locked on the same list that notifyListeners iterates, so adds and pruning do not race.
        synchronized (listeners) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    public void updateProfile(UserProfileEntity entity, final DataCallback<UserProfile> callback) {
        ApiClient.ApiProvider.getAccountService().updateProfile(entity).enqueue(new KeepCallback<LoginResponseEntity>() {
            @Override
            public void onErrorCode(int errorCode) {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onSuccess(LoginResponseEntity entity) {
                UserProfileEntity profile = entity.getData();
                // 更新缓存中的 Profile 信息
                saveProfilePreferences(profile);
                // 构建 UserProfile
                UserProfile userProfile = new UserProfile();
                // The user id comes from stored preferences rather than the response; the other
                // fields come from the returned entity.
                userProfile.userId = PreferenceHub.instance.getUserInfoDataProvider().getUserId();
                userProfile.avatarUrl = profile.getAvatar();
                userProfile.lastName = profile.getLastName();
                userProfile.firstName = profile.getFirstName();
                userProfile.birthday = profile.getBirthday();

                if (callback != null) {
                    callback.onSuccess(userProfile);
                }
                // 通知各个用户页面更新
                notifyListeners(userProfile);
            }
        });
    }

    private void saveProfilePreferences(UserProfileEntity profile) {
        UserPrefs userPrefs = PreferenceHub.instance.getUserInfoDataProvider();

        // An empty avatar keeps the stored one, while the name, birthday and gender fields are
        // always overwritten, even with empty values.
        if (!TextUtils.isEmpty(profile.getAvatar())) {
            userPrefs.setAvatar(profile.getAvatar());
        }

        userPrefs.setFirstName(profile.getFirstName());
        userPrefs.setLastName(profile.getLastName());
        userPrefs.setBirthday(profile.getBirthday());
        userPrefs.setGender(profile.getGender());
        userPrefs.setCanUpdateGender(profile.getCanUpdateGender());

        // The setters above take effect in storage only after this save.
        userPrefs.save();
    }

    private void notifyListeners(final UserProfile userProfile) {
        synchronized (listeners) {
            for (Iterator<WeakReference<UserProfileListener>> iterator = listeners.iterator(); iterator.hasNext(); ) {
                // A null result means the listener was garbage collected, so its entry is removed
                // while iterating.
                UserProfileListener listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    // 异步通知 UI 界面
                    MainThreadUtils.postToMain(() -> notifyListener(listener, userProfile));
                }
            }
        }
    }

    private static void notifyListener(final UserProfileListener listener, final UserProfile userProfile) {
        listener.onProfileChanged(userProfile);
    }

    private static class Holder {

        /**
         * Created once, when Holder is first loaded by a getInstance call.
         */
        private static final UserProfileManager INSTANCE = new UserProfileManager();
    }

    public interface UserProfileListener {

        void onProfileChanged(UserProfile userProfile);
    }

    /**
     * Fields are package-private and written directly by updateProfile; gender is stored in
     * preferences but not carried here.
     */
    public static class UserProfile implements Serializable {
        private static final long serialVersionUID = -5476701039879699986L;

        String avatarUrl;
        String lastName;
        String firstName;
        String userId;
        String birthday;
    }
}
