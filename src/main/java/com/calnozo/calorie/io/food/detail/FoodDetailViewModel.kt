/*
 * Loads food detail from the network only. loadFoodDetail stores the id and then starts
 * detailLoader; each fetch reads foodId when it runs, so the id must be set before start.
 */
package com.calnozo.calorie.io.food.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.ResourceLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.calorie.FoodDetailEntity
import com.gartetro.keep.livedata.LiveDataCallback

class FoodDetailViewModel : ViewModel() {

    private var foodId = ""

    val detailLoader: ResourceLoader<Void, FoodDetailEntity> = object : RemoteOnlyLoader<Void, FoodDetailEntity>() {
        override fun fetchFromNetwork(param: Void?): LiveData<LoadState<FoodDetailEntity>> =
            MutableLiveData<LoadState<FoodDetailEntity>>().apply {
                // LiveDataCallback delivers the request's results into this new MutableLiveData,
                // which the loader receives as the fetch result.
                ApiClient.ApiProvider.getCalorieService().getFoodDetail(foodId).enqueue(LiveDataCallback(this))
            }
    }

    fun loadFoodDetail(foodId: String) {
        this.foodId = foodId
        detailLoader.start()
    }
}
