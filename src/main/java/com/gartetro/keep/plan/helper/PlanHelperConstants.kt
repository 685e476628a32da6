/*
 * Holds the argument keys the guide fragment uses to read its tree node and user params.
 */
package com.gartetro.keep.plan.helper

/**
 * PlanHelper公共使用的常量
 */
class PlanHelperConstants {

    companion object {
        const val EXTRA_PLAN_SCHEDULE_CHILDREN_DATA = "plan_schedule_guide_children_data"
        const val EXTRA_PLAN_GUIDE_USER_PARAMS = "plan_schedule_guide_user_params"
    }
}
