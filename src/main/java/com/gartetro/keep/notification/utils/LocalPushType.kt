/*
 * Tags local notifications by source; all four start as "default" with index 0.
 */
package com.gartetro.keep.notification.utils

enum class LocalPushType(val text:String,var index:Int){
    LOCAL_PUSH("default",0),//普通本地push
    NEW_USER_PUSH("default",0),//新用户push
    ENCOURAGE_PUSH("default",0),
    SCHEDULE_PUSH("default",0)
}
