/*
 * Lets a RecyclerView holder set its item view's height in pixels; the item view must already have
 * layout params.
 */
package com.gartetro.keep.commonui.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可设置条目高度的ViewHolder
 */
public class ItemHeightHolder extends RecyclerView.ViewHolder {
    public ItemHeightHolder(View itemView) {
        super(itemView);
    }

    public void setItemHeight(int size) {
        itemView.getLayoutParams().height = size;
    }
}
