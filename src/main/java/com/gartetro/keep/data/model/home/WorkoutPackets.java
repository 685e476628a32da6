/*
 * Pairs an audio packet with a visual packet, each described by the same PacketBean fields: size,
 * count, version, url, default hash and mode. Both classes are Serializable and use plain setters
 * and getters with no checks, so any value, null included, is stored as given.
 */
package com.gartetro.keep.data.model.home;

import java.io.Serializable;

public class WorkoutPackets implements Serializable{

    private PacketBean audioPacket;
    private PacketBean visualPacket;

    public void setAudioPacket(PacketBean audioPacket) {
        this.audioPacket = audioPacket;
    }

    public void setVisualPacket(PacketBean visualPacket) {
        this.visualPacket = visualPacket;
    }

    public PacketBean getAudioPacket() {
        return audioPacket;
    }

    public PacketBean getVisualPacket() {
        return visualPacket;
    }

    public static class PacketBean implements Serializable {
        /**
         * A fixed serial version keeps earlier serialized PacketBean objects readable after
         * compatible field changes; WorkoutPackets declares none, so its identifier is computed
         * from its class structure and changes whenever that structure does.
         */
        private static final long serialVersionUID = -6918989313616521027L;

        private int size;
        private int count;
        private int version;
        private String url;
        private String defaultHash;
        private String mode;

        public void setSize(int size) {
            this.size = size;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setDefaultHash(String defaultHash) {
            this.defaultHash = defaultHash;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public int getSize() {
            return size;
        }

        public int getCount() {
            return count;
        }

        public int getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getDefaultHash() {
            return defaultHash;
        }

        public String getMode() {
            return mode;
        }
    }
}
