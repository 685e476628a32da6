/*
 * Holds an expiry time and a lock flag and carries them through a Parcel or Java serialization;
 * the Parcel constructor reads fields in the order writeToParcel writes them.
 */
package com.gartetro.keep.data.model.training

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * 金币支付信息
 */
class CoinsPayInfoData() : Parcelable, Serializable {
    var expireTime: Long = 0
    var locked: Boolean = false

    constructor(parcel: Parcel) : this() {
        expireTime = parcel.readLong()
        // Only the value 1 reads as locked; writeToParcel writes 1 or 0.
        locked = parcel.readInt() == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(expireTime)
        parcel.writeInt(if (locked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoinsPayInfoData> {
        override fun createFromParcel(parcel: Parcel): CoinsPayInfoData {
            return CoinsPayInfoData(parcel)
        }

        override fun newArray(size: Int): Array<CoinsPayInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
