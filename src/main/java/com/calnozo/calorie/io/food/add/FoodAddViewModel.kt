/*
 * Runs two network requests, adding a food and looking up a barcode, each through a remote-only
 * loader. A setter stores its input in a private field and then starts the loader. The loader's
 * fetchFromNetwork reads that field, so the field must be set before start. Each fetch makes a new
 * MutableLiveData, and LiveDataCallback fills it from the queued call.
 */
package com.calnozo.calorie.io.food.add

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.ResourceLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.calorie.FoodAddParamsEntity
import com.gartetro.keep.data.model.calorie.ScanBarcodeEntity
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.livedata.LiveDataCallback

class FoodAddViewModel : ViewModel() {

    /**
     * foodData and barcode are only written by the setters below; the loaders read them at fetch
     * time, not at construction.
     */
    private var foodData: FoodAddParamsEntity? = null
    private var barcode: String? = null

    val addFoodAction: ResourceLoader<Void?, CommonResponse?> =
        object : RemoteOnlyLoader<Void?, CommonResponse?>() {
            override fun fetchFromNetwork(request: Void?): LiveData<LoadState<CommonResponse?>?> {
                val liveData = MutableLiveData<LoadState<CommonResponse?>?>()
                // foodData is passed as is and may still be null if the loader is started without
                // going through setFoodData.
                ApiClient.ApiProvider.getCalorieService().addFood(foodData).enqueue(LiveDataCallback(liveData))
                return liveData
            }
        }

    val scanBarcodeAction: ResourceLoader<Void?, ScanBarcodeEntity?> =
        object : RemoteOnlyLoader<Void?, ScanBarcodeEntity?>() {
            override fun fetchFromNetwork(request: Void?): LiveData<LoadState<ScanBarcodeEntity?>?> {
                val liveData = MutableLiveData<LoadState<ScanBarcodeEntity?>?>()
                // The !! assumes setBarcode stored a value first; starting this loader any other
                // way throws here.
                ApiClient.ApiProvider.getCalorieService().scanBarcode(barcode!!).enqueue(LiveDataCallback(liveData))
                return liveData
            }
        }


    fun setFoodData(foodData: FoodAddParamsEntity) {
        this.foodData = foodData
        this.addFoodAction.start()
    }

    fun setBarcode(barcode: String) {
        this.barcode = barcode
        this.scanBarcodeAction.start()
    }
}
