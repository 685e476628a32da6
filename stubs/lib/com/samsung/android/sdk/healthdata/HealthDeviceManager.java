// Stand-in for the Samsung Health Data SDK 1.4, not the real library: the devices known to Samsung Health.
package com.samsung.android.sdk.healthdata;

public class HealthDeviceManager {
    public HealthDeviceManager(HealthDataStore store) {
    }

    /** This phone. */
    public HealthDevice getLocalDevice() {
        return new HealthDevice("local");
    }
}
