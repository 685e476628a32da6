// Stand-in for the Samsung Health Data SDK 1.4, not the real library: the SDK entry point.
package com.samsung.android.sdk.healthdata;

import android.content.Context;

public class HealthDataService {
    public void initialize(Context context) {
    }
}
