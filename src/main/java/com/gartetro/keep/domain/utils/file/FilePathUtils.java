/*
 * Builds local storage paths for workout media, audio, cache, data, temp and MP3 files from the
 * directory roots in LocalFileConstants, and maps between file paths and URIs. A remote URL
 * becomes a file name by taking its path and replacing slashes and colons, so files are keyed by
 * URL path alone. Media directories nest by course, gender code, language and version.
 * getFileFromUri turns file and content URIs into File objects by consulting MediaStore images.
 */
package com.gartetro.keep.domain.utils.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.gartetro.component.DomainBaseComponent;
import com.gartetro.keep.domain.utils.GenderUtils;
import com.gartetro.keep.domain.utils.LanguageUtil;

import java.io.File;

public class FilePathUtils {

    public static String resolveUriWithBase(String uriStr, String baseUri) {
        if (!TextUtils.isEmpty(uriStr) && !TextUtils.isEmpty(baseUri)) {
            final Uri uri = Uri.parse(uriStr);
            if (uri.getPath() != null) {
                uriStr = baseUri + uri.getPath();
            }
        }
        return uriStr;
    }

    /**
     * Unlike getAudioPath, the gender segment here is fixed at "f". Language "en" and version 3
     * give localRootDir + "audio_f/en/v3/" on a slash-separated filesystem.
     */
    public static String getAudioFilePath(int audioVersion) {
        String langCode = LanguageUtil.getCurrentLocale().getLanguage();
        String genderCode = "F".toLowerCase();
        return LocalFileConstants.localRootDir
                + "audio_" + genderCode
                + File.separatorChar
                + langCode
                + getVersionDirSegment(audioVersion);
    }

    public static String getLocalRootDir() {
        return LocalFileConstants.localRootDir;
    }

    public static String getBaseDir() {
        return LocalFileConstants.baseDir;
    }

    public static String getWorkoutDir(String courseId) {
        String dirPath = LocalFileConstants.baseDir
                + "workout_" + courseId
                + File.separatorChar;
        ZipUtils.ensureDirectory(dirPath);
        return dirPath;
    }

    /**
     * For course "12", a male user and version 2, this is baseDir + "workout_12/video_m/v2/".
     */
    public static String getVideoPath(String courseId, int videoVersion) {
        String genderCode = GenderUtils.getGenderCode().toLowerCase();
        return getWorkoutDir(courseId)
                + "video_" + genderCode
                + getVersionDirSegment(videoVersion);
    }

    public static String getAudioPath(String courseId, int audioVersion) {
        String langCode = LanguageUtil.getCurrentLocale().getLanguage();
        String genderCode = GenderUtils.getGenderCode().toLowerCase();
        return getWorkoutDir(courseId)
                + "audio_" + genderCode
                + File.separatorChar
                + langCode
                + getVersionDirSegment(audioVersion);
    }

    public static String getVideoFilePath(String courseId, String videoUrl, int videoVersion) {
        String videoPath = getVideoPath(courseId, videoVersion);
        ZipUtils.ensureDirectory(videoPath);

        String fileName = sanitizeFileName(videoUrl);
        return videoPath + fileName;
    }

    public static File getVideoFile(String courseId, String videoUrl, int videoVersion) {
        return new File(getVideoFilePath(courseId, videoUrl, videoVersion));
    }

    public static String getAudioFilePathWithName(String courseId, String audioUrl, int audioVersion) {
        String audioPath = getAudioPath(courseId, audioVersion);
        ZipUtils.ensureDirectory(audioPath);
        String fileName = sanitizeFileName(audioUrl);
        return audioPath + fileName;
    }

    public static String ensureAudioDir(String courseId, int audioVersion) {
        ZipUtils.ensureDirectory(getAudioPath(courseId, audioVersion));
        return getAudioPath(courseId, audioVersion);
    }

    /**
     * A null cacheDir is replaced by "", which leaves the result as just the sanitized name. If
     * the cache path is not a directory, whatever is there goes to ZipUtils.deleteFile and the
     * directory tree is created.
     */
    public static String getCacheFilePath(String url) {
        if (LocalFileConstants.cacheDir == null) {
            LocalFileConstants.cacheDir = "";
        }
        File dir = new File(LocalFileConstants.cacheDir);
        if (!dir.isDirectory() || !dir.exists()) {
            ZipUtils.deleteFile(dir);
            dir.mkdirs();
        }
        return LocalFileConstants.cacheDir + sanitizeFileName(url);
    }

    public static String getDataFilePath(String url) {
        return LocalFileConstants.dataDir + sanitizeFileName(url);
    }

    public static File getDataFile(String url) {
        return new File(getDataFilePath(url));
    }

    public static String getTempFilePath(String url) {
        return LocalFileConstants.tempDir + sanitizeFileName(url);
    }

    /**
     * Music "abc" resolves to "abc.mp3" under either the temp MP3 directory or the permanent one.
     */
    public static String getMp3Path(String musicId, boolean isFromTempDir) {
        return (isFromTempDir ? LocalFileConstants.mp3TempDir : LocalFileConstants.mp3Dir)
                + toMp3FileName(musicId);
    }

    public static String toMp3FileName(String musicId) {
        return musicId + ".mp3";
    }

    /**
     * A null or empty URL, or one without a path, gives an empty name.
     */
    public static String sanitizeFileName(String url) {
        return getUriPath(url).replace("/", "_").replace(":", "_");
    }

    /**
     * Version 3 gives "/v3/" with '/' as the separator, so a version segment closes the path and
     * file names can be appended directly.
     */
    private static String getVersionDirSegment(int version) {
        return File.separatorChar + "v" + version + File.separatorChar;
    }

    private static String getUriPath(String uriStr) {
        if (!TextUtils.isEmpty(uriStr)) {
            final Uri uri = Uri.parse(uriStr);
            if (uri.getPath() != null) {
                return uri.getPath();
            }
        }
        return "";
    }

    /**
     * Empty input gives null; otherwise the result is a file: URI for that path.
     */
    public static String toFileUri(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return Uri.fromFile(new File(filePath)).toString();
    }

    /**
     * A file URI is decoded and, when a context exists, looked up in MediaStore images by its data
     * column; the stored path of the last matching row becomes the File. A content URI gives the
     * DATA column of its first row, or null when there is no row. Any other scheme, or a content
     * URI with no context, gives null.
     */
    public static File getFileFromUri(Uri uri) {
        Context context = DomainBaseComponent.Companion.getApplicationContext();
        if ("file".equals(uri.getScheme())) {
            String path = uri.getEncodedPath();
            if (context != null && path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(_data=?)" so that the path goes in as a bound argument
                // rather than being spliced into the query text.
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID,
                                MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if (context != null && "content".equals(uri.getScheme())) {
            String[] proj = new String[]{MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            String path = null;
            try {
                if (cursor.moveToFirst()) {
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    path = cursor.getString(column_index);
                }
            } finally {
                cursor.close();
            }
            return path != null ? new File(path) : null;
        }
        return null;
    }
}
