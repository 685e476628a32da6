// Stand-in for play-services-places' PlacePicker (not served), not the real library. The picker is a
// screen of Google Play services that the JVM run does not have: build() names it by its action, and
// getPlace() reads the place the picker answered with from the result's extras (name, latitude,
// longitude); a result without a name gives null.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";

    public static Place getPlace(Context context, Intent intent) {
        final String name = intent.getStringExtra(EXTRA_NAME);
        if (name == null) {
            return null;
        }
        final LatLng latLng = new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0));
        return new Place() {
            @Override
            public CharSequence getName() {
                return name;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }

    public static class IntentBuilder {
        public Intent build(Activity activity) {
            return new Intent("com.google.android.gms.location.places.ui.PICK_PLACE");
        }
    }
}
