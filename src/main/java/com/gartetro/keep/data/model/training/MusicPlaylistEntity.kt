/*
 * Models a playlist response: data holds MusicPlaylistData, whose keepMusics list holds
 * KeepMusicsEntity playlists, each with MusicsItemData tracks and optional pay info. Both the
 * playlist and the track types travel through a Parcel. Each Parcel constructor reads values in
 * exactly the order its writeToParcel writes them, so adding or reordering a field means changing
 * both together. A playlist writes its tracks as a typed list and its two pay objects as nested
 * Parcelables.
 */
package com.gartetro.keep.data.model.training

import android.os.Parcel
import android.os.Parcelable

import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.schedule.PayInfoEntity

class MusicPlaylistEntity : CommonResponse() {
    val data: MusicPlaylistData? = null

    class MusicPlaylistData {
        val keepMusics: List<KeepMusicsEntity>? = null
    }

    open class MusicsItemData() : Parcelable {
        var id: String? = null
        var name: String? = null
        var url: String? = null
        var author: String? = null
        var hash: String? = null
        var size: Int = 0
        var previewUrl: String? = null

        /**
         * Reads seven values in write order; any mismatch would shift every later value, so size
         * would be read from a string slot, for example.
         */
        constructor(parcel: Parcel) : this() {
            id = parcel.readString()
            name = parcel.readString()
            url = parcel.readString()
            author = parcel.readString()
            hash = parcel.readString()
            size = parcel.readInt()
            previewUrl = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(url)
            parcel.writeString(author)
            parcel.writeString(hash)
            parcel.writeInt(size)
            parcel.writeString(previewUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR so the Parcelable machinery can find it, and
         * createTypedArrayList below uses it directly.
         */
        companion object CREATOR : Parcelable.Creator<MusicsItemData> {
            override fun createFromParcel(parcel: Parcel): MusicsItemData {
                return MusicsItemData(parcel)
            }

            override fun newArray(size: Int): Array<MusicsItemData?> {
                return arrayOfNulls(size)
            }
        }

    }

    class KeepMusicsEntity() : Parcelable {
        var id: String? = null
        var name: String? = null
        var picture: String? = null
        var count: Int = 0
        var defaultList: Boolean = false
        var musics: List<MusicsItemData>? = null
        var payInfo: PayInfoEntity? = null
        var coinsPayInfo: CoinsPayInfoData? = null

        constructor(parcel: Parcel) : this() {
            id = parcel.readString()
            name = parcel.readString()
            picture = parcel.readString()
            count = parcel.readInt()
            // Any nonzero byte reads as true; writeToParcel writes 1 or 0.
            defaultList = parcel.readByte() != 0.toByte()
            // writeTypedList marks a null list, so a null musics comes back as null rather than as
            // an empty list.
            musics = parcel.createTypedArrayList(MusicsItemData.CREATOR)
            // Each nullable pay object comes back as null when it was written as null; the class
            // loader lets the parcel locate the concrete class.
            payInfo = parcel.readParcelable(PayInfoEntity::class.java.classLoader)
            coinsPayInfo = parcel.readParcelable(CoinsPayInfoData::class.java.classLoader)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(picture)
            parcel.writeInt(count)
            parcel.writeByte(if (defaultList) 1 else 0)
            parcel.writeTypedList(musics)
            parcel.writeParcelable(payInfo, flags)
            parcel.writeParcelable(coinsPayInfo, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<KeepMusicsEntity> {
            override fun createFromParcel(parcel: Parcel): KeepMusicsEntity {
                return KeepMusicsEntity(parcel)
            }

            override fun newArray(size: Int): Array<KeepMusicsEntity?> {
                return arrayOfNulls(size)
            }
        }

    }
}
