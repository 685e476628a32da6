/*
 * Parcelable record of an image path, an optional edited path, a timestamp and a rotation in
 * degrees. getDisplayPath prefers the edited path, and compareTo sorts larger timestamps first.
 */
package com.gartetro.camera.editor.legacy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 图片实体类
 */

public class ImageItem implements Parcelable, Comparable {

    /**
     * Kept within -359..359 by rotate; negative input can make it negative, for example 0 plus -90
     * gives -90.
     */
    private int rotation;
    private long timestamp;
    private String path;
    private String editedPath;

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {

        @Override
        public ImageItem createFromParcel(Parcel source) {
            return newFromParcel(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return newArrayOf(size);
        }

        public ImageItem[] newArrayOf(int size) {
            return new ImageItem[size];
        }

        public ImageItem newFromParcel(Parcel source) {
            return new ImageItem(source);
        }
    };

    @Override
    public int compareTo(Object obj) {
        // Casts to ImageItem, so any other type throws ClassCastException.
        return compareByTime((ImageItem) obj);
    }

    public ImageItem(String imagePath, long timestamp) {
        this.path = imagePath;
        this.timestamp = timestamp;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them.
     */
    protected ImageItem(Parcel in) {
        this.path = in.readString();
        this.timestamp = in.readLong();
        this.rotation = in.readInt();
        this.editedPath = in.readString();
    }

    /**
     * @return 被编辑过的路径，没有则为原路径
     */
    public String getDisplayPath() {
        return TextUtils.isEmpty(editedPath) ? path : editedPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(timestamp);
        dest.writeInt(rotation);
        dest.writeString(editedPath);
    }

    public int getRotation() {
        return rotation;
    }

    public String getPath() {
        return path;
    }

    private long getTimestamp() {
        return timestamp;
    }

    public void rotate(int rotation) {
        // Example: 270 plus 180 gives 450 % 360 = 90.
        this.rotation = (this.rotation + rotation) % 360;
    }

    /**
     * Returns the other timestamp minus this one, in whole thousands. Example: this 5000, other
     * 9000 gives 4, so this item sorts after the newer one. Gaps under 1000 give 0 and compare as
     * equal. A null argument returns 1.
     */
    public int compareByTime(ImageItem item) {
        if (null == item) {
            return 1;
        }
        return (int) ((item.getTimestamp() - this.timestamp) / 1000);
    }
}
