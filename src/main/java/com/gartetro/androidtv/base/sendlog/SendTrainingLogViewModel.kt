/*
 * Uploads a workout log through a RemoteDataProxy and exposes the result as LiveData. submitLog
 * stores the model, builds the TrainingSendLogData request body and then triggers the proxy. The
 * proxy's remote call reads that stored body rather than its input, so the body must exist before
 * load() runs. Observers get loading, success or error states through logLiveData.
 */
package com.gartetro.androidtv.base.sendlog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.androidtv.base.callback.LiveDataCallback
import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.keep.commonui.framework.proxy.RemoteDataProxy
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.commonui.framework.resource.remote.RemoteResponse
import com.gartetro.keep.data.http.RestDataSource
import com.gartetro.keep.data.model.logdata.TrainingLogResponse
import com.gartetro.keep.data.model.logdata.TrainingSendLogData

class SendTrainingLogViewModel : ViewModel() {
    private var logData: LogDataModel? = null
    private var trainingData: TrainingSendLogData? = null
    private val sendProxy = object : RemoteDataProxy<Void, TrainingLogResponse>() {
        override fun createRemoteCall(inputData: Void?): LiveData<RemoteResponse<TrainingLogResponse>> {
            val liveData = MutableLiveData<RemoteResponse<TrainingLogResponse>>()
            // inputData is ignored; the request body is the trainingData field, and
            // LiveDataCallback delivers the asynchronous response into liveData.
            RestDataSource.instance.trainingService.saveTrainingLog(trainingData).enqueue(LiveDataCallback(liveData))
            return liveData
        }
    }

    private val duration: Int
        get() = logData?.duration ?: 0

    private val currentTime: String
        get() = DateUtils3.formatMillis("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    val logLiveData: LiveData<Resource<TrainingLogResponse>> = sendProxy.asLiveData

    //region Control
    fun submitLog(logData: LogDataModel) {
        // Both fields must be set before load(): the duration getter and the remote call read
        // them.
        this.logData = logData
        trainingData = buildSendData(logData)
        sendProxy.load()
    }
    //endregion

    private fun buildSendData(logData: LogDataModel): TrainingSendLogData {
        // Duration is sent twice, as rounded minutes and as the raw value, so 150 becomes 3 and
        // 150; currentTime stamps the request with the moment it is built.
        val sendData = TrainingSendLogData(
                "AndroidTV", logData.id, 2, logData.burnCalories, logData.exerciseCount, currentTime,
                SendTrainingLogActivity.toMinutes(duration), logData.groupLogDataList, duration
        )
        sendData.setMetaInfo(logData.metaInfo)
        return sendData
    }
}
