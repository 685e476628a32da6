package com.gartetro.keep.traininglog

import com.gartetro.keep.data.model.logdata.TrainingLogResponse

/** What BaseSendTrainingLogView reports while it posts a training log. */
interface SendTrainingLogListener {
    fun onTrainingLogResponse(trainingLogData: TrainingLogResponse.DataEntity)
    fun onSendError(errorCode: Int)
    fun onTrainLogCleared()
    fun onSendFinished()
}
