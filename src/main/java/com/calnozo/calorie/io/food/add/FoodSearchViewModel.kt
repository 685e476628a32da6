/*
 * Holds two network-only loaders: keyword food search paged by a scroll id, and recent foods.
 * search() writes keyword and scrollId into a map shared with the search loader and then starts
 * it. The loader reads that map when it builds the request. Each fetch makes a new LiveData, which
 * a callback fills with the load state.
 */
package com.calnozo.calorie.io.food.add

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.ResourceLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.calorie.FoodSearchEntity
import com.gartetro.keep.livedata.LiveDataCallback

internal class FoodSearchViewModel : ViewModel() {

    /**
     * Keeps the last keyword and scrollId, null entries included, between search calls.
     */
    private val searchParams = HashMap<String, String?>()

    val searchLiveData: ResourceLoader<Void, FoodSearchEntity> = object : RemoteOnlyLoader<Void, FoodSearchEntity>() {
        override fun fetchFromNetwork(t: Void?): LiveData<LoadState<FoodSearchEntity>> {
            val resultLiveData = MutableLiveData<LoadState<FoodSearchEntity>>()
            // The parameter map is read here when the request is built, so whatever search() wrote
            // last is sent.
            ApiClient.ApiProvider.getCalorieService().searchFood(searchParams as Map<String, String>).enqueue(LiveDataCallback<FoodSearchEntity>(resultLiveData))
            return resultLiveData
        }
    }

    fun search(keyword: String?, scrollId: String?) {
        searchParams["keyword"] = keyword
        searchParams["scrollId"] = scrollId
        // The parameters are written before start(), so the fetch sees the new values.
        searchLiveData.start()
    }

    val recentLiveData: ResourceLoader<Void, FoodSearchEntity> = object : RemoteOnlyLoader<Void, FoodSearchEntity>() {
        override fun fetchFromNetwork(t: Void?): LiveData<LoadState<FoodSearchEntity>> {
            val resultLiveData = MutableLiveData<LoadState<FoodSearchEntity>>()
            ApiClient.ApiProvider.getCalorieService().searchRecentFood().enqueue(LiveDataCallback<FoodSearchEntity>(resultLiveData))
            return resultLiveData
        }
    }

    fun loadRecent() {
        recentLiveData.start()
    }
}
