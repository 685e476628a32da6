// Stand-in for play-services-location's FusedLocationProviderClient, not the real library (see
// LocationServices).
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public Task<Location> getLastLocation() {
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = locationManager.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        // Returns a task that is already complete, unlike the real client, whose task completes
        // later, once Google Play services answers.
        return Tasks.forResult(best);
    }
}
