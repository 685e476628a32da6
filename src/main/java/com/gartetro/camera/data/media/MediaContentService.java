/*
 * Queries MediaStore's external files table newest first and groups the rows into MediaBucket
 * lists. A video request gets one bucket of rows with positive duration; any other request gets
 * one bucket per parent folder. A folder whose name occurs in the bucket tag is renamed and moved
 * to the front. The query method closes the cursor after either builder runs, and
 * loadVideoThumbnail also serves as the image listener's fallback.
 */
package com.gartetro.camera.data.media;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.gartetro.camera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaContentService {
    public static List<MediaBucket> queryMediaBuckets(Context context, int limit, MediaType requestedMediaType) {
        String[] projection = {"_id", "_data", "date_added", "media_type", "mime_type", "title", "duration"};
        // DEFAULT selects both MEDIA_TYPE_IMAGE (1) and MEDIA_TYPE_VIDEO (3); any other type
        // filters on the single value from mediaType().
        String selection = MediaType.DEFAULT == requestedMediaType ? "media_type=1 OR media_type=3" : "media_type=" + requestedMediaType.mediaType();
        // The limit rides on the sort clause: limit 20 gives "date_added DESC LIMIT 20", while
        // zero or a negative limit returns every row.
        String sortOrder = "date_added DESC" + (limit > 0 ? " LIMIT " + limit : "");
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, selection, null, sortOrder);
        List<MediaBucket> buckets;
        try {
            // A null cursor yields an empty list from bucketByFolder but a list holding one null
            // from buildVideoBuckets.
            buckets = MediaType.VIDEO.equals(requestedMediaType) ? buildVideoBuckets("video", cursor) : bucketByFolder(context, cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return buckets;
    }

    private static List<MediaBucket> bucketByFolder(Context context, Cursor cursor) {
        Map<String, MediaBucket> bucketMap = new LinkedHashMap<>();
        String preferredBucketPath = null;
        String prefferedBucketTag = getBucketTag(context);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String path = cursor.getString(1);
                long lastModified = MediaInfoUtils.getLastModified(path);
                // Columns are read by their index in the projection: 0 is _id, 1 is _data and 3 is
                // media_type. Anything that is not a video counts as a picture, and the time comes
                // from the file itself rather than from date_added.
                MediaObject object = new MediaObject(cursor.getInt(0), path, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO == cursor.getInt(3) ? MediaType.VIDEO : MediaType.PICTURE, lastModified);
                String folderName = new File(path).getParent();
                // Rows whose path has no parent folder are skipped.
                if (!TextUtils.isEmpty(folderName)) {
                    MediaBucket bucket = bucketMap.get(folderName);
                    if (bucket == null) {
                        String bucketName = new File(folderName).getName();
                        MediaBucket bucket2 = new MediaBucket(bucketName, MediaType.DEFAULT);
                        // contains is a substring test against the whole tag, so a folder named
                        // Camera matches; when several folders match, the last one met in cursor
                        // order becomes preferred.
                        if (prefferedBucketTag.contains(bucketName)) {
                            preferredBucketPath = folderName;
                        }
                        bucketMap.put(folderName, bucket2);
                        bucket = bucket2;
                    }
                    bucket.addMediaObject(object);
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
        return buildBucketList(context, bucketMap, preferredBucketPath);
    }

    private static List<MediaBucket> buildVideoBuckets(String bucketName, Cursor cursor) {
        List<MediaBucket> videoBuckets = new ArrayList<>();
        MediaBucket videoBucket = null;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                long duration = cursor.getLong(6);
                if (duration > 0) {
                    if (videoBucket == null) {
                        videoBucket = new MediaBucket(bucketName, MediaType.VIDEO);
                    }
                    String path = cursor.getString(1);
                    long lastModified = MediaInfoUtils.getLastModified(path);
                    MediaObject object = new MediaObject(cursor.getInt(0), path, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO == cursor.getInt(3) ? MediaType.VIDEO : MediaType.PICTURE, lastModified);
                    object.setDuration(duration);
                    videoBucket.addMediaObject(object);
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
        // When no row has a positive duration, the returned list holds a single null entry.
        videoBuckets.add(videoBucket);
        return videoBuckets;
    }

    private static String getBucketTag(Context context) {
        return "Camera|-XiangMuDun-|" + context.getString(R.string.camera);
    }

    private static List<MediaBucket> buildBucketList(Context context, Map<String, MediaBucket> bucketMap, String preferredBucketPath) {
        List<MediaBucket> list = new ArrayList<>();
        MediaBucket preferredBucket = null;
        if (!bucketMap.isEmpty() && !TextUtils.isEmpty(preferredBucketPath)) {
            // The preferred bucket goes first under the photos label; the rest keep LinkedHashMap
            // insertion order, which is the order in which each folder's newest item appeared.
            preferredBucket = bucketMap.remove(preferredBucketPath);
            preferredBucket.setBucketName(context.getString(R.string.photos));
        }
        if (preferredBucket != null) {
            list.add(preferredBucket);
        }
        list.addAll(bucketMap.values());
        return list;
    }

    /**
     * Does nothing for non-video items; the thumbnail, possibly null, is set on the view and
     * passed to the callback, and either of those may be null.
     */
    static void loadVideoThumbnail(MediaObject object, ImageView toView, OnImageLoadedListener onImageLoadedListener) {
        if (MediaType.VIDEO == object.getMediaType()) {
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(object.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
            if (toView != null) {
                toView.setImageBitmap(thumb);
            }
            if (onImageLoadedListener != null) {
                onImageLoadedListener.onImageLoaded(toView, thumb);
            }
        }
    }

    public interface OnImageLoadedListener {
        void onImageLoaded(ImageView imageView, Bitmap bitmap);
    }
}
