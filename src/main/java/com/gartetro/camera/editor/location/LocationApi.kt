/*
 * Gets the device location after asking for location permission, then either opens the Google Play
 * services place picker or asks a weather service about that location. Both public entry points
 * call PermissionUtils first and do their work only inside its success callback, so nothing
 * happens unless that callback runs. Weather results come back later through the caller's lambda.
 */
package com.gartetro.camera.editor.location

import android.annotation.SuppressLint
import android.app.Activity
import android.location.Location
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.places.ui.PlacePicker
import com.google.android.gms.tasks.OnSuccessListener
import com.gartetro.keep.commonui.utils.PermissionUtils
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.social.Weather
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object LocationApi {

    fun pickPlace(activity: Activity) {

        PermissionUtils.requestLocationPermission(activity, object : PermissionUtils.PermissionCallback {
            override fun success() {
                val intentBuilder = PlacePicker.IntentBuilder()
                // 1001 is the request code the picked place comes back with
                activity.startActivityForResult(intentBuilder.build(activity), 1001)
            }
        })
    }

    fun getWeatherInfo(activity: Activity, weatherCallback: (Weather?) -> Unit) {
        PermissionUtils.requestLocationPermission(activity, object : PermissionUtils.PermissionCallback {
            override fun success() {
                requestWeatherInfo(activity, weatherCallback)
            }
        })
    }

    @SuppressLint("MissingPermission")
    private fun requestWeatherInfo(activity: Activity, callback: (Weather?) -> Unit) {
        val locationClient = LocationServices.getFusedLocationProviderClient(activity)

        // The fused provider's last known location can be null. In that case the listener returns
        // early and the weather callback is not invoked at all.
        locationClient?.lastLocation?.addOnSuccessListener(OnSuccessListener<Location?> { location ->
            location ?: return@OnSuccessListener
            // enqueue runs the request in the background. The callback gets null on a network
            // failure, and body() is also null for an unsuccessful HTTP response.
            ApiClient.ApiProvider.getTheOtherService().getWeatherInfo(location.latitude, location.longitude)
                .enqueue(object : Callback<Weather> {
                    override fun onFailure(call: Call<Weather>?, t: Throwable?) {
                        callback.invoke(null)
                    }

                    override fun onResponse(call: Call<Weather>?, response: Response<Weather>?) {
                        callback.invoke(response?.body())
                    }
                })
        })
    }

}
