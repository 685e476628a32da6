/*
 * Holds the description of one downloadable workout item: a force flag, version, download and
 * origin URLs, save path, default hash, size and three packet-kind flags. DownloadInfoBuilder
 * repeats the same eleven fields.
 */
package com.gartetro.keep.data.model.home;

public class InfoDownload {

    private boolean forceDownload;

    private String workoutId;

    private int version;

    private String url;

    private String savePath;

    private String defaultHash;

    private String originUrl;

    private int size;

    private boolean videoPacket;

    private boolean audioPacket;

    private boolean basicAudioPacket;

    public static class DownloadInfoBuilder{
        private boolean forceDownload;

        private String workoutId;

        private int version;

        private String url;

        private String savePath;

        private String defaultHash;

        private String originUrl;

        private int size;

        private boolean videoPacket;

        private boolean audioPacket;

        private boolean basicAudioPacket;
    }
}
