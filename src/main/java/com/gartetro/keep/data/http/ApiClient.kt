/*
 * Every getter builds a new Retrofit proxy on each call and caches none, so a caller that keeps a
 * service keeps the client it was built on. HttpClientManager.init must run before any getter,
 * because its Retrofit is lateinit and throws until set. All services but TheOtherService go to
 * the API host, while TheOtherService gets a base URL of its own.
 */
package com.gartetro.keep.data.http

import com.gartetro.keep.data.http.service.AccountService
import com.gartetro.keep.data.http.service.CalorieService
import com.gartetro.keep.data.http.service.FitnessService
import com.gartetro.keep.data.http.service.SettingsService
import com.gartetro.keep.data.http.service.ShortTimeoutService
import com.gartetro.keep.data.http.service.SocialService
import com.gartetro.keep.data.http.service.TheOtherService
import com.gartetro.keep.data.http.service.TrainingService
import com.gartetro.keep.data.http.service.UserService
import com.gartetro.keep.data.http.service.YogaService

/**
 * The app's entry to the backend: ApiProvider hands out one Retrofit service per interface. Each call
 * makes the service on the current client of HttpClientManager, so a host changed there is used at once.
 */
object ApiClient {
    object ApiProvider {
        @JvmStatic
        fun getAccountService(): AccountService = HttpClientManager.create(AccountService::class.java)

        @JvmStatic
        fun getCalorieService(): CalorieService = HttpClientManager.create(CalorieService::class.java)

        @JvmStatic
        fun getFitnessService(): FitnessService = HttpClientManager.create(FitnessService::class.java)

        @JvmStatic
        fun getSettingsService(): SettingsService = HttpClientManager.create(SettingsService::class.java)

        @JvmStatic
        fun getShortTimeoutService(): ShortTimeoutService = HttpClientManager.create(ShortTimeoutService::class.java)

        @JvmStatic
        fun getSocialService(): SocialService = HttpClientManager.create(SocialService::class.java)

        /**
         * Uses the saved debug API host when ApiHostHelper.init kept one, else the fixed weather
         * host; HttpClientManager derives a second Retrofit on the same client for it.
         */
        @JvmStatic
        fun getTheOtherService(): TheOtherService =
            HttpClientManager.create(TheOtherService::class.java, ApiHostHelper.getServiceHost("https://api.openweathermap.org/"))

        @JvmStatic
        fun getTrainingService(): TrainingService = HttpClientManager.create(TrainingService::class.java)

        @JvmStatic
        fun getUserService(): UserService = HttpClientManager.create(UserService::class.java)

        @JvmStatic
        fun getYogaService(): YogaService = HttpClientManager.create(YogaService::class.java)
    }
}
