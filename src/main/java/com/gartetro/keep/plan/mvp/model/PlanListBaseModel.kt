/*
 * Base for plan-list rows; each subclass fixes its ItemType, read back through the read-only type
 * property.
 */
package com.gartetro.keep.plan.mvp.model

open class PlanListBaseModel(val type: ItemType) {
    /**
     * 列表item类型
     */
    enum class ItemType {

        /**
         * 计划列表标题
         */
        TITLE,


        FULL_ITEM,
        HALF_ITEM,
        PLAN_GUIDE,
        SCALE_VIEW_PAGER,
    }
}
