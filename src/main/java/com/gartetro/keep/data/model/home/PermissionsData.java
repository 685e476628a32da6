/*
 * Bundles four feature permissions, each a status flag with a message, and gives both the bundle
 * and each entry value-based equality, hashing and text output. PermissionsData compares and
 * hashes its entries through sameInfo and infoHash, which absorb null entries and otherwise call
 * PermissionInfo's own equals and hashCode. The outer result therefore depends on every entry's
 * status and message.
 */
package com.gartetro.keep.data.model.home;

import java.io.Serializable;

public class PermissionsData implements Serializable{

    private PermissionInfo uploadBackgroundAvatar;
    private PermissionInfo tweetVideoEntry;
    private PermissionInfo tweetMultiImage;
    private PermissionInfo removeWaterprint;

    public void setUploadBackgroundAvatar(PermissionInfo uploadBackgroundAvatar) {
        this.uploadBackgroundAvatar = uploadBackgroundAvatar;
    }

    public void setTweetVideoEntry(PermissionInfo tweetVideoEntry) {
        this.tweetVideoEntry = tweetVideoEntry;
    }

    public void setTweetMultiImage(PermissionInfo tweetMultiImage) {
        this.tweetMultiImage = tweetMultiImage;
    }

    public void setRemoveWaterprint(PermissionInfo removeWaterprint) {
        this.removeWaterprint = removeWaterprint;
    }

    public PermissionInfo getUploadBackgroundAvatar() {
        return uploadBackgroundAvatar;
    }

    public PermissionInfo getTweetVideoEntry() {
        return tweetVideoEntry;
    }

    public PermissionInfo getTweetMultiImage() {
        return tweetMultiImage;
    }

    public PermissionInfo getRemoveWaterprint() {
        return removeWaterprint;
    }

    /**
     * equals calls this on the other object, so a subclass that restricts canEqual to its own type
     * is never equal to a plain PermissionsData, in either order.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PermissionsData;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PermissionsData)) {
            return false;
        }
        PermissionsData that = (PermissionsData) other;
        if (!that.canEqual(this)) {
            return false;
        }
        if (!sameInfo(getUploadBackgroundAvatar(), that.getUploadBackgroundAvatar())) {
            return false;
        }
        if (!sameInfo(getTweetVideoEntry(), that.getTweetVideoEntry())) {
            return false;
        }
        if (!sameInfo(getTweetMultiImage(), that.getTweetMultiImage())) {
            return false;
        }
        return sameInfo(getRemoveWaterprint(), that.getRemoveWaterprint());
    }

    /**
     * Two null entries are equal; a null and a non-null entry are not.
     */
    private static boolean sameInfo(PermissionInfo first, PermissionInfo second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * A null entry contributes 0, so hashing never throws on unset permissions.
     */
    private static int infoHash(PermissionInfo info) {
        return info == null ? 0 : info.hashCode();
    }

    @Override
    public int hashCode() {
        // Starts at 59 plus the first entry and multiplies by 59 before adding each further entry;
        // with all four entries null the result is 59 * 59 * 59 * 59 = 12117361.
        int result = infoHash(getUploadBackgroundAvatar()) + 59;
        result = result * 59 + infoHash(getTweetVideoEntry());
        result = result * 59 + infoHash(getTweetMultiImage());
        return result * 59 + infoHash(getRemoveWaterprint());
    }

    @Override
    public String toString() {
        return "PermissionsData(uploadBackgroundAvatar=" + getUploadBackgroundAvatar() + ", tweetVideoEntry="
                + getTweetVideoEntry() + ", tweetMultiImage=" + getTweetMultiImage() + ", removeWaterprint="
                + getRemoveWaterprint() + ")";
    }

    /**
     * One permission as a boolean status and a message, with value equality over both.
     */
    public static class PermissionInfo implements Serializable {

        private boolean status;
        private String message;

        public boolean isStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        protected boolean canEqual(Object other) {
            return other instanceof PermissionInfo;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof PermissionInfo)) {
                return false;
            }
            PermissionInfo that = (PermissionInfo) other;
            // Asking the other object keeps equality symmetric if a subclass narrows canEqual.
            if (!that.canEqual(this)) {
                return false;
            }
            if (isStatus() != that.isStatus()) {
                return false;
            }
            String thisMessage = getMessage();
            String thatMessage = that.getMessage();
            return thisMessage == null ? thatMessage == null : thisMessage.equals(thatMessage);
        }

        @Override
        public int hashCode() {
            // Status picks 79 for true or 97 for false, plus 59; with a null message, true gives
            // 138 * 59 = 8142 and false gives 156 * 59 = 9204.
            int result = (isStatus() ? 79 : 97) + 59;
            String thisMessage = getMessage();
            return result * 59 + (thisMessage == null ? 0 : thisMessage.hashCode());
        }

        @Override
        public String toString() {
            return "PermissionsData.PermissionInfo(status=" + isStatus() + ", message=" + getMessage() + ")";
        }
    }
}
