/*
 * Maps share-target names from configuration to display entries that carry a label, an icon
 * resource and a ShareType. ShareType gives each target a display name and an index equal to its
 * declaration position. createEntityData turns one configured name into the matching entry and
 * returns null for any name it does not know.
 */
package com.gartetro.keepshare;

import android.text.TextUtils;

public class ShareSupport {

    /**
     * The names here equal the string literals that createEntityData matches on, but the two are
     * written separately, so renaming a target means changing both places.
     */
    public enum ShareType {

        TYPE_FACEBOOK("Facebook", 0),
        TYPE_TWITTER("Twitter", 1),
        TYPE_INSTAGRAM("Instagram", 2),
        TYPE_WHATSAPP("Whatsapp", 3),
        TYPE_LINE("Line", 4),
        TYPE_KAKAO("Kakao", 5),
        TYPE_MESSENGER("Messenger", 6),
        TYPE_VK("VK", 7),
        TYPE_WECHAT("Wechat", 8),
        TYPE_QQ("QQ", 9),
        TYPE_SMS("SMS", 10),
        TYPE_EMAIL("Email", 11),
        TYPE_SNAPCHAT("Snapchat", 12),
        TYPE_OTHER("More", 13);

        /**
         * These fields are mutable although each enum constant is a single shared instance, so a
         * setter call changes the value for every user of that constant for the rest of the
         * process.
         */
        private String name;
        private int index;

        ShareType(String name, int index) {
            this.name = name;
            this.index = index;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * Matching goes through TextUtils.equals, which is exact, case-sensitive and accepts null. For
     * example, "More" gives the TYPE_OTHER entry with the more icon, while "more", " Twitter" with
     * a leading space, or null all fall through and return null, so callers must expect null.
     */
    public static ShareEntityData createEntityData(String name) {
        if (TextUtils.equals(name, "Instagram")) {
            return new ShareEntityData("Instagram", R.drawable.ic_share_instagram, ShareType.TYPE_INSTAGRAM);
        }
        if (TextUtils.equals(name, "Whatsapp")) {
            return new ShareEntityData("Whatsapp", R.drawable.ic_share_whatsapp, ShareType.TYPE_WHATSAPP);
        }
        if (TextUtils.equals(name, "Line")) {
            return new ShareEntityData("Line", R.drawable.ic_share_line, ShareType.TYPE_LINE);
        }
        if (TextUtils.equals(name, "Kakao")) {
            return new ShareEntityData("Kakao", R.drawable.ic_share_kakao_talk, ShareType.TYPE_KAKAO);
        }
        if (TextUtils.equals(name, "Facebook")) {
            return new ShareEntityData("Facebook", R.drawable.ic_share_facebook, ShareType.TYPE_FACEBOOK);
        }
        if (TextUtils.equals(name, "Messenger")) {
            return new ShareEntityData("Messenger", R.drawable.ic_share_messenger, ShareType.TYPE_MESSENGER);
        }
        if (TextUtils.equals(name, "VK")) {
            return new ShareEntityData("VK", R.drawable.ic_share_vk, ShareType.TYPE_VK);
        }
        if (TextUtils.equals(name, "Twitter")) {
            return new ShareEntityData("Twitter", R.drawable.ic_share_twitter, ShareType.TYPE_TWITTER);
        }
        if (TextUtils.equals(name, "Wechat")) {
            return new ShareEntityData("Wechat", R.drawable.ic_share_wechat, ShareType.TYPE_WECHAT);
        }
        if (TextUtils.equals(name, "QQ")) {
            return new ShareEntityData("QQ", R.drawable.ic_share_qq, ShareType.TYPE_QQ);
        }
        if (TextUtils.equals(name, "SMS")) {
            return new ShareEntityData("SMS", R.drawable.ic_share_sms, ShareType.TYPE_SMS);
        }
        if (TextUtils.equals(name, "Email")) {
            return new ShareEntityData("Email", R.drawable.ic_share_email, ShareType.TYPE_EMAIL);
        }
        if (TextUtils.equals(name, "Snapchat")) {
            return new ShareEntityData("Snapchat", R.drawable.ic_share_snapchat, ShareType.TYPE_SNAPCHAT);
        }
        if (TextUtils.equals(name, "More")) {
            return new ShareEntityData("More", R.drawable.ic_share_more, ShareType.TYPE_OTHER);
        }
        return null;
    }

}
