package com.gartetro.keep.data.model.home;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * The audio packet every workout uses: counts, cues and the like.
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class BasicAudioPacketEntity extends CommonResponse implements Serializable {
    private DataEntity data;

    @Data
    public static class DataEntity implements Serializable {
        private WorkoutPackets.PacketBean packet;
    }
}
