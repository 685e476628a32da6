package com.gartetro.keep.data.http

import android.content.Context
import com.gartetro.keep.common.device.DeviceInfoProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the one HTTP client of the app: every request carries the header provider's headers and
 * goes to the API host ApiHostHelper chose.
 */
object HttpClientManager {
    private lateinit var retrofit: Retrofit

    @JvmStatic
    fun init(context: Context, isRelease: Boolean, headerProvider: DeviceInfoProvider) {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                headerProvider.commonParams.forEach { (name, value) -> request.header(name, value) }
                chain.proceed(request.build())
            }
            .build()
        retrofit = Retrofit.Builder()
            .baseUrl(ApiHostHelper.getApiHost())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @JvmStatic
    fun <T> create(service: Class<T>): T = retrofit.create(service)

    /** The same client against another host (a third-party service). */
    @JvmStatic
    fun <T> create(service: Class<T>, baseUrl: String): T = retrofit.newBuilder().baseUrl(baseUrl).build().create(service)
}
