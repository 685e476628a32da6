package com.gartetro.keep.commonui.mvp;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder that inflates its layout into the list and binds one item.
 */
public abstract class ItemHolderBase<T> extends RecyclerView.ViewHolder {

    public ItemHolderBase(ViewGroup parent, @LayoutRes int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public abstract void bind(T model, int position);
}
