/*
 * Holds string key-value parameters for the plan guide and makes them Parcelable, so they can
 * travel in intents and bundles. writeToParcel writes the map, and the parcel constructor reads it
 * back.
 */
package com.gartetro.keep.plan.guide

import android.os.Parcel
import android.os.Parcelable

class PlanGuideUserParams() : Parcelable {

    /**
     * The map can only be replaced from inside this class, but callers can still change its
     * contents.
     */
    var params = HashMap<String, String>()
        private set

    constructor(parcel: Parcel) : this() {
        // The cast assumes that writeToParcel wrote this map with String keys and values.
        params = parcel.readHashMap(HashMap::class.java.classLoader) as HashMap<String, String>
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeMap(params)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlanGuideUserParams> {
        override fun createFromParcel(parcel: Parcel): PlanGuideUserParams {
            return PlanGuideUserParams(parcel)
        }

        override fun newArray(size: Int): Array<PlanGuideUserParams?> {
            return arrayOfNulls(size)
        }
    }
}
