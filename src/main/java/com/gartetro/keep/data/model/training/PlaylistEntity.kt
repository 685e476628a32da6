/*
 * Extends CommonResponse with a single nullable KeepMusicsEntity, the same type nested in
 * MusicPlaylistEntity.
 */
package com.gartetro.keep.data.model.training

import com.gartetro.keep.data.model.common.CommonResponse

class PlaylistEntity : CommonResponse() {

    val data: MusicPlaylistEntity.KeepMusicsEntity? = null

}
