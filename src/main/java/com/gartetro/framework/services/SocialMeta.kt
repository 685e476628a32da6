/*
 * Parcelable holder for a title and a subtitle, both nullable.
 */
package com.gartetro.framework.services

import android.os.Parcel
import android.os.Parcelable

class SocialMeta() : Parcelable {
    var title: String? = null
    var subtitle: String? = null

    /**
     * Reads the fields in the order writeToParcel writes them; changing one order without the
     * other swaps the values.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        subtitle = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that Android's Parcelable framework finds the static creator field it
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<SocialMeta> {
        override fun createFromParcel(parcel: Parcel): SocialMeta = SocialMeta(parcel)

        override fun newArray(size: Int): Array<SocialMeta?> = arrayOfNulls(size)
    }
}
