/*
 * Activity type entry with a sport id and a distance flag.
 */
package com.gartetro.keep.data.model.calorie

class ActivityListEntity {
    val haveDistance: Boolean? = false
    var sportId: String? = null
        private set
    private var apple: String? = null
    private var google: Int? = null

    /**
     * Transient backing field, so serializers that honor it skip this name.
     */
    @Transient
    var activityName: String? = null

}
