/*
 * Starts the crop screen and carries its input in a Parcelable Packet stored under the
 * keep_camera_bundle extra, which getPacket and getPacketPath read back. A Packet is filled
 * through its Builder, flattened by writeToParcel and rebuilt by the Parcel constructor in the
 * same field order. Its Action chooses which Department callback execute invokes for the packet.
 */
package com.gartetro.camera.editor.legacy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import com.gartetro.keep.common.utils.ToastUtils;
import com.gartetro.keep.featurebase.R;
import com.gartetro.keep.utils.ActivityLauncher;

import java.io.File;
import java.util.List;

public class Camera {

    /**
     * Receiver of a packet's action: GET_BACK calls onGetBack and PROCEED calls onProceed, and
     * each returns the boolean that execute reports.
     */
    public interface Department {
        boolean onGetBack(Packet packet);

        boolean onProceed(Packet packet);
    }

    public static Packet getPacket(Intent intent) {
        return intent.getParcelableExtra("keep_camera_bundle");
    }

    public static String getPacketPath(Intent intent) {
        Packet packet = getPacket(intent);
        // Null when the intent carries no packet; a packet without a uri throws in getPath.
        return packet != null ? packet.getPath() : null;
    }

    private static boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The request code serves both as the crop type extra and as the result request code; when
     * external storage is not mounted nothing is launched and only a toast is shown.
     */
    public static void startCrop(Activity activity, int requestCode, Uri imgUri) {
        if (isStorageMounted()) {
            // Cache entries from earlier use are dropped before the crop screen starts.
            BitmapMemoryLruCache.clear();
            Packet packet = new Packet.Builder().setUri(imgUri).setAction(Action.GET_BACK).build();
            Intent intent = new Intent();
            intent.putExtra("keep_camera_bundle", packet);
            intent.putExtra("crop_type_bundle", requestCode);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ActivityLauncher.startActivityForResult(activity, CropActivity.class, intent, requestCode);
            return;
        }
        ToastUtils.show(R.string.ensure_external_storage_available);
    }

    public static class Packet implements Parcelable {
        public static final Parcelable.Creator<Packet> CREATOR = new Parcelable.Creator<Packet>() {
            @Override // android.os.Parcelable.Creator
            public Packet createFromParcel(Parcel in) {
                return new Packet(in);
            }

            @Override // android.os.Parcelable.Creator
            public Packet[] newArray(int size) {
                return new Packet[size];
            }
        };
        /**
         * action defaults to DEFAULT, whose execute returns false, and aspectRatio defaults to
         * 1.0; both are written to the parcel.
         */
        public Action action = Action.DEFAULT;
        float aspectRatio = 1.0f;
        int mode;
        Uri uri;
        ImageList imageList;
        ImageItem imageItem;
        String tag;
        public Class targetClass;

        Packet() {
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public String getPath() {
            // Requires a uri to be set; for a file uri made by setPath this returns that path.
            return this.uri.getPath();
        }

        public void setPath(String path) {
            setUri(Uri.fromFile(new File(path)));
        }

        /**
         * build returns the same Packet the builder edits, so calls made after build still change
         * it.
         */
        public static class Builder {
            private final Packet packet = new Packet();

            public Builder setAction(Action action) {
                this.packet.action = action;
                return this;
            }

            public Builder setUri(Uri imgUri) {
                this.packet.setUri(imgUri);
                return this;
            }

            public Builder setPath(String path) {
                this.packet.setPath(path);
                return this;
            }

            public Builder setRatio(float ratio) {
                this.packet.aspectRatio = ratio;
                return this;
            }

            public Packet build() {
                return this.packet;
            }
        }

        /**
         * Reads must mirror writeToParcel field for field; action travels as its ordinal, so
         * reordering the Action constants changes which action a stored value means.
         */
        protected Packet(Parcel in) {
            this.action = Action.values()[in.readInt()];
            this.mode = in.readInt();
            this.uri = in.readParcelable(Uri.class.getClassLoader());
            this.imageList = in.readParcelable(ImageList.class.getClassLoader());
            this.imageItem = in.readParcelable(ImageItem.class.getClassLoader());
            this.tag = in.readString();
            this.aspectRatio = in.readFloat();
            // A flag of 1 means a class name follows; if that class cannot be loaded, the error is
            // printed and targetClass stays null.
            if (in.readInt() == 1) {
                try {
                    this.targetClass = Class.forName(in.readString());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.action.ordinal());
            dest.writeInt(this.mode);
            dest.writeParcelable(this.uri, flags);
            dest.writeParcelable(this.imageList, flags);
            dest.writeParcelable(this.imageItem, flags);
            dest.writeString(this.tag);
            dest.writeFloat(this.aspectRatio);
            // The 0/1 flag tells the reader whether a class name string follows.
            if (this.targetClass != null) {
                dest.writeInt(1);
                dest.writeString(this.targetClass.getName());
            } else {
                dest.writeInt(0);
            }
        }

        /**
         * In the code here, items and total are set only by the Parcel constructor.
         */
        public static class ImageList implements Parcelable {
            public static final Parcelable.Creator<ImageList> CREATOR = new Parcelable.Creator<ImageList>() {
                @Override // android.os.Parcelable.Creator
                public ImageList createFromParcel(Parcel in) {
                    return new ImageList(in);
                }

                @Override // android.os.Parcelable.Creator
                public ImageList[] newArray(int size) {
                    return new ImageList[size];
                }
            };
            public final List<ImageItem> items;
            public final int total;

            @Override // android.os.Parcelable
            public int describeContents() {
                return 0;
            }

            protected ImageList(Parcel in) {
                // items is null when a null list was written, and isEmpty treats that like an
                // empty list.
                this.items = in.createTypedArrayList(ImageItem.CREATOR);
                this.total = in.readInt();
            }

            public boolean isEmpty() {
                return this.items == null || this.items.isEmpty();
            }

            @Override // android.os.Parcelable
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(this.items);
                dest.writeInt(this.total);
            }
        }
    }

    /**
     * Each constant picks a Department callback; DEFAULT answers false without touching the
     * department or the packet.
     */
    public enum Action {
        DEFAULT {
            @Override // com.gartetro.camera.editor.legacy.Camera.Action
            public boolean execute(Department dept, Packet packet) {
                return false;
            }
        },
        GET_BACK {
            @Override // com.gartetro.camera.editor.legacy.Camera.Action
            public boolean execute(Department dept, Packet packet) {
                return dept.onGetBack(packet);
            }
        },
        PROCEED {
            @Override // com.gartetro.camera.editor.legacy.Camera.Action
            public boolean execute(Department dept, Packet packet) {
                return dept.onProceed(packet);
            }
        };

        public abstract boolean execute(Department department, Packet packet);
    }
}
