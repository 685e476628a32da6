/*
 * Models a schedule's detail. ScheduleDetailEntity wraps ScheduleDetailData, which extends
 * ScheduleBaseData with progress, leave and payment fields and a list of weeks, each listing
 * ScheduleDayData days. SickLeaveData turns its currentState string into two yes-or-no checks.
 */
package com.gartetro.keep.data.model.schedule

import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.training.CoinsPayInfoData

import java.io.Serializable

class ScheduleDetailEntity : CommonResponse() {
    var data: ScheduleDetailData? = null
        private set

    class ScheduleDetailData : ScheduleBaseData(), Serializable {
        /**
         * 当前用户已完成workout个数
         */
        var completedWorkoutCount: Int = 0
        // 是否显示周总结
        var showSummary: Boolean = false
        /**
         * 用户状态描述
         */
        var stateDesc: String = ""
        /**
         * 用户请假信息
         */
        var leaveInfo: SickLeaveData? = null
        /**
         * 课程点数付费信息
         */
        var coinsPayInfo: CoinsPayInfoData? = null
        /**
         * 是否是点数付费用户
         */
        var coinPayUser: Boolean = false

        /**
         * Non-null and starts empty, so iterating weeks needs no null check.
         */
        var weekInfos: List<ScheduleWeekData> = ArrayList()

        var payInfo: PayInfoEntity? = null

    }

    class ScheduleWeekData : Serializable {
        /**
         * 每日的计划信息
         */
        var dayInfos: List<ScheduleDayData> = ArrayList()
        /**
         * week信息描述：第一周，第二周
         */
        var weekDesc: String = ""
    }

    class SickLeaveData : Serializable {
        /**
         * 当前请假状态
         */
        var currentState: String = ""
        /**
         * 用户请假日期
         */
        var leaveDate: String = ""
        /**
         * 次卡用户可请假最大天数
         */
        var maxLeaveDayCount: Int = 0
        /**
         * 次卡用户已请天数
         */
        var userLeaveDayCount: Int = 0
        /**
         * 静态期用户可请假最大次数
         */
        var maxLeaveCount: Int = 0

        /**
         * Ignores case, so "CANCANCEL" and "cancancel" both return true; any other state returns
         * false.
         */
        fun canCancel(): Boolean {
            return "canCancel".equals(currentState, ignoreCase = true)
        }

        /**
         * Same case-insensitive test for "canLeave", so one state never makes both checks true.
         */
        fun canLeave(): Boolean {
            return "canLeave".equals(currentState, ignoreCase = true)
        }
    }
}
