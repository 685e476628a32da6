/*
 * Gives a file's modification time in milliseconds, or 0 if the file is missing.
 */
package com.gartetro.camera.data.media;

import java.io.File;

public class MediaInfoUtils {
    public static long getLastModified(String path) {
        return new File(path).lastModified();
    }
}
