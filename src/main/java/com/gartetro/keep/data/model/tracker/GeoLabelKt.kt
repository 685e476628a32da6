@file:JvmName("GeoLabelKt")

package com.gartetro.keep.data.model.tracker

/** 0-正常点  */
const val GEO_LABEL_NORMAL = 0

/** 11-信号差 丢点  */
const val GEO_LABEL_NOT_VALID = 11

/** 12-精度半径超出限制  */
const val GEO_LABEL_BEYOND_ACCURACY_LIMIT = 12

/** 13-不可靠点  */
const val GEO_LABEL_UNRELIABLE = 13

/** 14-两点夹角过小  */
const val GEO_LABEL_DILUTE_ANGLE = 14

/** 15-过滤步点  */
const val GEO_LABEL_FILTERED_BY_STEP_POINT = 15

/** 16-超出速度限制  */
const val GEO_LABEL_OVER_SPEED = 16

/** 17-超出点速度限制  */
const val GEO_LABEL_OVER_SPEED_LIMIT = 17

/** 18-超出加速度限制  */
const val GEO_LABEL_OVER_ACCELERATION = 18

/** 21-稀疏点 移动距离+垂直具体超限  */
const val GEO_LABEL_DILUTE_VERTICAL = 21

/** 31-平滑点  */
const val GEO_LABEL_SMOOTHED = 31
