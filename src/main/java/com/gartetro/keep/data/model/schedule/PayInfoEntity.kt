/*
 * Carries a payment type string and can be passed both as Serializable and as Parcelable. The
 * parcel layout is one string, written by writeToParcel and read back in the same position by the
 * Parcel constructor.
 */
package com.gartetro.keep.data.model.schedule

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class PayInfoEntity() : Parcelable, Serializable {
    var type: String = ""

    constructor(parcel: Parcel) : this() {
        type = parcel.readString()
    }

    /**
     * Exact, case-sensitive match, so "Free" or any other value returns false.
     */
    fun isFree(): Boolean {
        return "free" == type
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PayInfoEntity> {
        override fun createFromParcel(parcel: Parcel): PayInfoEntity {
            return PayInfoEntity(parcel)
        }

        override fun newArray(size: Int): Array<PayInfoEntity?> {
            return arrayOfNulls(size)
        }
    }
}
