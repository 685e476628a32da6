/*
 * Serializable summary of one finished workout, with its group logs and meta info, so it can be
 * passed between screens as an Intent extra.
 */
package com.gartetro.androidtv.base.sendlog

import com.gartetro.keep.data.model.logdata.GroupLogData
import com.gartetro.keep.data.model.logdata.TrainingSendLogData
import java.io.Serializable

class LogDataModel : Serializable {
    var id: String? = null
    var name: String? = null
    var cover: String? = null
    var burnCalories = 0f // 大卡
    var exerciseCount = 0 // 动作数
    var duration = 0 // 训练时长
    var groupLogDataList: MutableList<GroupLogData>? = null
    var metaInfo: TrainingSendLogData.MetaInfo? = null
}
