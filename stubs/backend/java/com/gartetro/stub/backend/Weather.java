// Part of the backend stand-in: the weather service (the openweathermap "current weather" call) the photo
// editor's weather sticker asks through the app's host setting. It answers from the asked coordinates
// alone: warmer toward the equator, clear skies in the tropics, clouds in the middle latitudes, snow
// near the poles; the place is named by its coordinates.
package com.gartetro.stub.backend;

import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Weather {
    private final Backend backend;

    Weather(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("GET", "/data/2.5/weather", this::current);
    }

    private Object current(Backend.Request r) {
        String lat = Social.query(r, "lat");
        String lon = Social.query(r, "lon");
        if (lat == null || lon == null) {
            r.status = 400;
            return Map.of("cod", "400", "message", "Nothing to geocode");
        }
        double latitude = Double.parseDouble(lat);
        double longitude = Double.parseDouble(lon);
        double absLatitude = Math.abs(latitude);
        String sky = absLatitude < 23.5 ? "Clear" : absLatitude < 60 ? "Clouds" : "Snow";
        return Map.of(
                "name", String.format(Locale.US, "%.2f,%.2f", latitude, longitude),
                "main", Map.of("temp", Math.round((30 - 0.6 * absLatitude) * 10) / 10.0),
                "weather", List.of(Map.of("main", sky)));
    }
}
