/*
 * Requests the user's badges and hands the list to a callback, racing the request against a
 * three-second deadline that reports null if no answer has been delivered by then. The loaded and
 * timedOut flags decide which of the two goes through, and once the deadline fires, late responses
 * and pending retries are dropped.
 */
package com.gartetro.keep.badge;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.gartetro.keep.data.http.KeepCallback;
import com.gartetro.keep.data.http.ApiClient;
import com.gartetro.keep.data.model.person.BadgesWallEntity;
import com.gartetro.keep.data.model.training.BadgeEntity;

import java.util.List;

public class BadgeFetcher {

    private final BadgeResultCallback callback;
    private boolean loaded;
    private boolean timedOut;

    public BadgeFetcher(BadgeResultCallback callback) {
        this.callback = callback;
    }

    public void load() {
        // The deadline is posted before the request starts, so it also bounds the time spent in
        // the one-second retry loop below.
        new Handler(Looper.getMainLooper()).postDelayed(this::onTimeout, 3000L);
        fetchBadges();
    }

    private void onBadgesLoaded(List<BadgesWallEntity.BadgeData> result) {
        if (timedOut)
            return;
        // Set even for the null result of a failed request, which keeps the later deadline from
        // reporting a second null.
        loaded = true;
        callback.onResult(result);
    }

    private void onTimeout() {
        if (!loaded) {
            timedOut = true;
            callback.onResult(null);
        }
    }

    private void fetchBadges() {
        // Checked again on every retry, which is what ends the one-second loop once the deadline
        // has passed.
        if (timedOut)
            return;

        ApiClient.ApiProvider.getAccountService().getBadgeNew().enqueue(new KeepCallback<BadgeEntity>(false) {
            @Override
            public void onSuccess(BadgeEntity entity) {
                onBadgesLoaded(entity.getData());
            }

            private void retry() {
                fetchBadges();
            }

            @Override
            public void onErrorCode(int errorCode) {
                // the server asks to retry later
                if (100069 == errorCode)
                    new Handler(Looper.getMainLooper()).postDelayed(this::retry, 1000L);
                else
                    onBadgesLoaded(null);
            }
        });
    }

    public interface BadgeResultCallback {
        void onResult(@Nullable List<BadgesWallEntity.BadgeData> result);
    }
}
