/*
 * Fetches the coins earned in training and passes them to a callback, racing the request against a
 * three-second deadline that delivers null if nothing has arrived. It follows the badge flow: a
 * special error code retries every second until answered or timed out, and once timedOut is set
 * any later answer is ignored.
 */
package com.gartetro.keep.badge;

import android.os.Handler;
import android.os.Looper;

import com.gartetro.keep.data.http.KeepCallback;
import com.gartetro.keep.data.http.ApiClient;
import com.gartetro.keep.data.model.coins.TrainingEarnCoinsData;
import com.gartetro.keep.data.model.coins.TrainingEarnCoinsEntity;

public class CoinsFetcher {

    private final CoinsResultCallback callback;
    private boolean loaded;
    private boolean timedOut;

    public CoinsFetcher(CoinsResultCallback callback) {
        this.callback = callback;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).postDelayed(this::onTimeout, 3000L);
        fetchCoins();
    }

    private void onCoinsLoaded(TrainingEarnCoinsData result) {
        if (timedOut)
            return;
        // Set for a null error result too, so the deadline will not call back a second time.
        loaded = true;
        callback.onResult(result);
    }

    private void onTimeout() {
        if (!loaded) {
            timedOut = true;
            callback.onResult(null);
        }
    }

    private void fetchCoins() {
        // Rechecked on each retry, so the retry loop stops after the deadline fires.
        if (timedOut)
            return;

        ApiClient.ApiProvider.getTrainingService().getTrainingCoins().enqueue(new KeepCallback<TrainingEarnCoinsEntity>(false) {
            @Override
            public void onSuccess(TrainingEarnCoinsEntity entity) {
                // A reply with no data or no records is not reported at all and leaves loaded
                // false, so the caller receives null only when the deadline fires three seconds
                // after load.
                if (entity.getData() == null || entity.getData().getRecords() == null || entity.getData().getRecords().isEmpty()) {
                    return;
                }

                onCoinsLoaded(entity.getData());
            }

            private void retry() {
                fetchCoins();
            }

            @Override
            public void onErrorCode(int errorCode) {
                // the server asks to retry later
                if (100069 == errorCode)
                    new Handler(Looper.getMainLooper()).postDelayed(this::retry, 1000L);
                else
                    onCoinsLoaded(null);
            }
        });
    }

    public interface CoinsResultCallback {
        void onResult(TrainingEarnCoinsData result);
    }
}
