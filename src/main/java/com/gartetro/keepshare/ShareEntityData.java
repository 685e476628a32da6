/*
 * Holds one share entry: its label, icon drawable resource and ShareType. Only code in this
 * package can construct one.
 */
package com.gartetro.keepshare;

/**
 * share数据model
 */

public class ShareEntityData {

    public String title;
    public int iconRes;
    public ShareSupport.ShareType type;

    ShareEntityData(String title, int iconRes, ShareSupport.ShareType type) {
        this.title = title;
        this.iconRes = iconRes;
        this.type = type;
    }
}
