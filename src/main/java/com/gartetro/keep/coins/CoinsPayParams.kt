/*
 * A Parcelable holder for an optional icon resource, three optional texts and two integer values.
 * writeToParcel and the Parcel constructor must read and write the fields in the same order.
 * CREATOR rebuilds instances through that constructor.
 */
package com.gartetro.keep.coins

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntegerRes

class CoinsPayParams() : Parcelable {
    @IntegerRes
    var iconRes: Int? = null
    var title: String? = null
    var subtitle: String? = null
    var footer: String? = null
    var primaryValue: Int = 0
    var secondaryValue: Int = 0

    constructor(parcel: Parcel) : this() {
        // iconRes is written with writeValue, so a null survives the round trip. The safe cast
        // turns anything other than an Int into null.
        iconRes = parcel.readValue(Int::class.java.classLoader) as? Int
        title = parcel.readString()
        subtitle = parcel.readString()
        footer = parcel.readString()
        primaryValue = parcel.readInt()
        secondaryValue = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order here must match the Parcel constructor field for field, or the values are read
        // back into the wrong fields.
        parcel.writeValue(iconRes)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(footer)
        parcel.writeInt(primaryValue)
        parcel.writeInt(secondaryValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ParamsCreator()
    }

    class ParamsCreator: Parcelable.Creator<CoinsPayParams> {

        override fun createFromParcel(source: Parcel): CoinsPayParams {
            return newParams(source)
        }

        override fun newArray(size: Int): Array<CoinsPayParams?> {
            return newParamsArray(size)
        }

        private fun newParams(source: Parcel): CoinsPayParams {
            return CoinsPayParams(source)
        }

        private fun newParamsArray(size: Int): Array<CoinsPayParams?> {
            // The array starts out filled with nulls, as Parcelable.Creator.newArray expects.
            return arrayOfNulls(size)
        }
    }
}
