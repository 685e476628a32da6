package com.gartetro.keep.data.http.service;

import com.gartetro.keep.data.model.social.Weather;
import com.gartetro.keep.data.model.tracker.MapboxTile;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Third-party endpoints. Each absolute URL overrides the Retrofit base URL.
 */
public interface TheOtherService {

    /**
     * The path takes longitude first, then latitude. The token goes in the query string.
     */
    @GET("https://api-global.mapbox.cn/v4/mapbox.mapbox-terrain-v2/tilequery/{longitude},{latitude}.json")
    Call<MapboxTile> getElevation(@Path("longitude") double longitude,
                                  @Path("latitude") double latitude,
                                  @Query("limit") int limit,
                                  @Query("access_token") String token);

    /**
     * lat and lon are appended after the fixed units and appid query already in the URL. The path is
     * relative to the weather host ApiClient gives this service (a saved debug host stands in for it).
     */
    @GET("data/2.5/weather?units=metric&appid=YOUR_OPENWEATHERMAP_APP_ID")
    Call<Weather> getWeatherInfo(@Query("lat") double latitude,
                                 @Query("lon") double longitude);

}
