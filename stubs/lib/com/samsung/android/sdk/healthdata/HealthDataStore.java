// Stand-in for the Samsung Health Data SDK 1.4, not the real library: the connection to the Samsung Health app on this device, whose data (DATA) is kept in memory.
package com.samsung.android.sdk.healthdata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthDataStore {
    /** The records Samsung Health holds, by data type. */
    static final Map<String, List<HealthData>> DATA = new HashMap<>();

    private final ConnectionListener listener;

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.listener = listener;
    }

    /** Samsung Health answers on the main thread. */
    public void connectService() {
        new Handler(Looper.getMainLooper()).post(listener::onConnected);
    }

    public void disconnectService() {
        new Handler(Looper.getMainLooper()).post(listener::onDisconnected);
    }

    static synchronized List<HealthData> records(String type) {
        return new ArrayList<>(DATA.getOrDefault(type, new ArrayList<>()));
    }

    static synchronized void add(String type, List<HealthData> records) {
        DATA.computeIfAbsent(type, t -> new ArrayList<>()).addAll(records);
    }

    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }
}
