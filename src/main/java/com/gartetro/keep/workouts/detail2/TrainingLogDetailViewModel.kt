/*
 * Loads one training log's detail from the training service. loadTrainingLog sets the id and then
 * starts the remote-only loader. The loader's fetchFromNetwork enqueues the request with a
 * LiveDataCallback that feeds a new LiveData, and callers observe it through getTrainingLogProxy.
 */
package com.gartetro.keep.workouts.detail2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.ResourceLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.logdata.TrainingLogDetailEntity
import com.gartetro.keep.livedata.LiveDataCallback

class TrainingLogDetailViewModel : ViewModel() {

    /**
     * This is lateinit, so if the loader fetches before loadTrainingLog assigns it, Kotlin throws
     * UninitializedPropertyAccessException. Start the loader only through loadTrainingLog.
     */
    private lateinit var trainingLogId: String

    private val trainingLogProxy: ResourceLoader<Void, TrainingLogDetailEntity> = object : RemoteOnlyLoader<Void, TrainingLogDetailEntity>() {
        override fun fetchFromNetwork(parameter: Void?): LiveData<LoadState<TrainingLogDetailEntity>> {
            val data = MutableLiveData<LoadState<TrainingLogDetailEntity>>()
            ApiClient.ApiProvider.getTrainingService().getTrainingLogDetail(trainingLogId).enqueue(LiveDataCallback(data))
            return data
        }
    }

    fun getTrainingLogProxy() = trainingLogProxy

    fun loadTrainingLog(trainingLogId: String) {
        this.trainingLogId = trainingLogId
        trainingLogProxy.start()
    }

}
