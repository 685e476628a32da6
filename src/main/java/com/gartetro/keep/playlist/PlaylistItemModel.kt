/*
 * Wraps a KeepMusicsEntity as an ITEM row of MusicPlaylistBaseModel, together with a workout id, a
 * visibility flag and a status, and makes it Parcelable. playlistItem must be assigned before
 * playlistItemId is read or the model is written to a parcel. Only playlistItem, workoutId and
 * visible2 are written and read back, in that order, so status comes back as Unknown.
 */
package com.gartetro.keep.playlist

import android.os.Parcel
import android.os.Parcelable
import com.gartetro.keep.data.model.training.MusicPlaylistEntity
import com.gartetro.keep.workouts.model.MusicPlaylistBaseModel

class PlaylistItemModel() :
    MusicPlaylistBaseModel(MusicPlaylistBaseModel.ItemType.ITEM), Parcelable {

    lateinit var playlistItem: MusicPlaylistEntity.KeepMusicsEntity

    /**
     * Reads as an empty string when the entity has no id.
     */
    val playlistItemId: String
        get() = playlistItem.id.orEmpty()

    var workoutId: String = ""

    var visible2 = true

    var status: PlaylistStatus = PlaylistStatus.Unknown

    constructor(parcel: Parcel) : this() {
        playlistItem = parcel.readParcelable(MusicPlaylistEntity.KeepMusicsEntity::class.java.classLoader)
        workoutId = parcel.readString()
        // visible2 is stored as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        visible2 = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(playlistItem, flags)
        parcel.writeString(workoutId)
        parcel.writeByte(if (visible2) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class PlaylistItemCreator : Parcelable.Creator<PlaylistItemModel> {
        override fun createFromParcel(parcel: Parcel): PlaylistItemModel {
            return PlaylistItemModel(parcel)
        }

        override fun newArray(size: Int): Array<PlaylistItemModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: PlaylistItemCreator = PlaylistItemCreator()
    }
}
