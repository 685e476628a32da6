/*
 * Base for schedule-day rows; each subclass passes a single ItemType to this constructor, exposed
 * as the read-only type property.
 */
package com.gartetro.keep.plan.mvp.model

/**
 * Two rows of the same subclass always share a type, since each subclass hard-codes it in its call
 * to this constructor.
 */
open class ScheduleDayBaseModel(val type: ItemType) {
    /**
     * 列表item类型
     */
    enum class ItemType {
        /**
         * 课程
         */
        WORKOUT,

        /**
         * 休息日
         */
        REST_DAY,

        /**
         * 教练说
         */
        COACH,

        /**
         * 日程标题
         */
        TITLE,

        /**
         * 额外模块：如 睡眠区域
         */
        EXTRA,

        /**
         * 热量消耗和摄入
         */
        CALORIE,

        /**
         * 广告
         */
        AD,

        /**
         * 其他文章
         */
        ARTICLE,
    }
}
