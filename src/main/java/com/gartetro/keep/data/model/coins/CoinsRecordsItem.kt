/*
 * One coin record passed between Android components as a Parcelable, written and read field by
 * field in a fixed order.
 */
package com.gartetro.keep.data.model.coins

import android.os.Parcel
import android.os.Parcelable

class CoinsRecordsItem() : Parcelable {
    var name: String? = null
        private set
    private var type: String? = null
    var coin = 0
        private set

    /**
     * Reads in the same order writeToParcel writes: name, type, coin; changing one side without
     * the other misreads the parcel.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        type = parcel.readString()
        coin = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeInt(coin)
    }

    /**
     * Zero: the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoinsRecordsItem> {
        override fun createFromParcel(parcel: Parcel): CoinsRecordsItem {
            return CoinsRecordsItem(parcel)
        }

        override fun newArray(size: Int): Array<CoinsRecordsItem?> {
            return arrayOfNulls(size)
        }
    }

}
