// Stand-in for play-services-location's fused location API, not the real library: the fused provider
// needs Google Play services, which the JVM run does not have. It answers with the platform
// LocationManager's newest last-known fix (GPS or network), or null when there is none.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
