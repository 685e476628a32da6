/*
 * Supplies upload tokens from a preference-backed cache with two slots: one for type "video" and
 * one for everything else. fetchTokenWithOptions hands back the cached token while it is
 * unexpired. Otherwise it asks the settings service for a new one, stores it in the matching slot,
 * persists the preferences, and then passes it on. saveRefreshedTokens fills both slots from a
 * token-refresh response. On the cached path the callback runs before fetchTokenWithOptions
 * returns; on the network path it runs later, from the request callback.
 */
package com.gartetro.keep;

import com.gartetro.keep.data.http.ApiClient;
import com.gartetro.keep.data.http.KeepCallback;
import com.gartetro.keep.data.model.common.QiNiuTokenEntity;
import com.gartetro.keep.data.model.home.RefreshTokenEntity;
import com.gartetro.keep.data.preference.PreferenceHub;
import com.gartetro.keep.logger.KeepLogger;

public class QiniuTokenProvider {

    /**
     * On a cache hit only onTokenReady is called; a network fetch reaches onTokenReady from
     * onSuccess or onTokenError from onErrorDetail.
     */
    public interface TokenCallback {
        void onTokenError(Throwable error);

        void onTokenReady(QiNiuTokenEntity.QiNiuTokenData qiNiuTokenData);
    }

    public static void fetchToken(TokenCallback tokenCallback) {
        // Shows errors, sends no scope and no type, so the general slot is used.
        fetchTokenWithOptions(tokenCallback, true, null, null);
    }

    // Uses the cached token while it has not expired, otherwise requests a new one
    public static void fetchTokenWithOptions(final TokenCallback tokenCallback, boolean showError, String scope, final String type) {
        QiNiuTokenEntity.QiNiuTokenData tokenData;
        // Only the exact string "video" selects the video slot; null or any other type uses the
        // general one.
        if ("video".equals(type)) {
            tokenData = PreferenceHub.INSTANCE.getSystemDataProvider().getQiNiuTokenDataForVideo();
        } else {
            tokenData = PreferenceHub.INSTANCE.getSystemDataProvider().getQiNiuTokenData();
        }
        // The expiry is compared with wall-clock milliseconds, so a token whose expiry equals the
        // current time counts as expired and is requested again.
        if (tokenData != null && System.currentTimeMillis() < tokenData.getExpireMilliseconds()) {
            tokenCallback.onTokenReady(tokenData);
            KeepLogger.log("QiniuTokenProvider", "Old token used.");
        } else {
            KeepLogger.log("QiniuTokenProvider", "Request new token.");
            ApiClient.ApiProvider.getSettingsService().getQiniuToken(scope, type).enqueue(new KeepCallback<QiNiuTokenEntity>(showError) {
                @Override
                public void onSuccess(QiNiuTokenEntity entity) {
                    // The type is checked again here so the new token lands in the same slot it
                    // was looked up in.
                    boolean isVideo = "video".equals(type);
                    QiNiuTokenEntity.QiNiuTokenData newTokenData = entity.getData();
                    // The token is stored before the callback runs, so a fetch started from inside
                    // onTokenReady finds it in the cache.
                    QiniuTokenProvider.saveToken(isVideo, newTokenData);
                    tokenCallback.onTokenReady(newTokenData);
                }

                @Override
                public void onErrorDetail(int statusCode, QiNiuTokenEntity body, String rawErrorString, Throwable e) {
                    tokenCallback.onTokenError(e);
                }
            });
        }
    }

    private static void saveToken(boolean isVideo, QiNiuTokenEntity.QiNiuTokenData qiNiuTokenData) {
        if (isVideo) {
            // The value stored is what expireIn returns for the token's own expire field; save
            // then persists whichever slot was set.
            PreferenceHub.INSTANCE.getSystemDataProvider().setQiNiuTokenDataForVideo(qiNiuTokenData.expireIn(qiNiuTokenData.getExpire()));
        } else {
            PreferenceHub.INSTANCE.getSystemDataProvider().setQiNiuTokenData(qiNiuTokenData.expireIn(qiNiuTokenData.getExpire()));
        }
        PreferenceHub.INSTANCE.getSystemDataProvider().save();
    }

    public static void saveRefreshedTokens(RefreshTokenEntity.DataEntity.QiniuEntity qiniuEntity) {
        // A single expire value applies to both the picture token and the video token.
        int expire = qiniuEntity.getExpire();
        // A missing picture or video token leaves that slot's previous token in place; save runs
        // even when neither is present.
        if (qiniuEntity.getPicture() != null) {
            PreferenceHub.INSTANCE.getSystemDataProvider().setQiNiuTokenData(qiniuEntity.getPicture().expireIn(expire));
        }
        if (qiniuEntity.getVideo() != null) {
            PreferenceHub.INSTANCE.getSystemDataProvider().setQiNiuTokenDataForVideo(qiniuEntity.getVideo().expireIn(expire));
        }
        PreferenceHub.INSTANCE.getSystemDataProvider().save();
    }
}
