/*
 * Resolves and deletes offline copies of images by path for each OfflineType. Each lookup returns
 * false or an empty string for a null type or NONE; only TRAIN maps a path to its cache file
 * through FilePathUtils.getCacheFilePath. deleteOfflineFile tries a File, then the cached copy of
 * a String path, then the path read as a Uri, stopping at the first file it deletes.
 */
package com.gartetro.keep.commonui.image.util;

import android.net.Uri;

import com.gartetro.keep.commonui.image.type.OfflineType;
import com.gartetro.keep.domain.utils.file.FilePathUtils;
import com.gartetro.keep.domain.utils.file.LocalFileConstants;

import java.io.File;

public class OfflineFiles {

    public static boolean isOfflineAvailable(String path, OfflineType offlineType) {
        if (offlineType == null) {
            return false;
        }
        switch (offlineType) {
            case NONE:
                return false;
            case TRAIN:
                // True only when the cache file for this path already exists on disk.
                File cacheFile = new File(FilePathUtils.getCacheFilePath(path));
                return cacheFile.exists();
        }
        return false;
    }

    public static boolean hasOfflinePrefix(String path, OfflineType offlineType) {
        if (offlineType == null) {
            return false;
        }
        switch (offlineType) {
            case NONE:
                return false;
            case TRAIN:
                return path.startsWith("file://") && path.contains(LocalFileConstants.OFFLINE_TRAIN_DIR);
        }
        return false;
    }

    public static String toOfflineUri(String path, OfflineType offlineType) {
        if (offlineType == null) {
            return "";
        }
        switch (offlineType) {
            case NONE:
                return "";
            case TRAIN:
                return "file://" + getOfflinePath(path, offlineType);
        }
        return "";
    }

    public static String getOfflinePath(String path, OfflineType offlineType) {
        if (offlineType == null) {
            return "";
        }
        switch (offlineType) {
            case NONE:
                return "";
            case TRAIN:
                // Returns the cache path whether or not the file exists.
                return FilePathUtils.getCacheFilePath(path);
        }
        return "";
    }


    public static void deleteOfflineFile(Object path, OfflineType offlineType) {
        try {
            // A File is deleted directly without looking up any cache path.
            if (path instanceof File) {
                ((File) path).delete();
                return;
            }
            if (path instanceof String) {
                // A String is first looked up as an image path whose cached copy may exist.
                File cacheFile = new File(getOfflinePath((String) path, offlineType));
                if (cacheFile.exists()) {
                    cacheFile.delete();
                    return;
                }
            }
            if (path instanceof String) {
                // Otherwise the String is read as a Uri, such as one built by toOfflineUri, and
                // resolved to a file.
                File fileFromUri = FilePathUtils.getFileFromUri(Uri.parse((String) path));
                if (fileFromUri != null && fileFromUri.exists()) {
                    fileFromUri.delete();
                    return;
                }
            }
        } catch (Exception exception) {
            // deletion is best-effort, failures are ignored
        }

    }
}
