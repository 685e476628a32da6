package com.gartetro.keep.commonui.mvp;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over dataList; each row's holder is an ItemHolderBase bound with its item and position.
 */
public abstract class AdapterBase<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<T> dataList = new ArrayList<>();

    /** A reset replaces the items, otherwise the data is appended. */
    public void setData(List<T> data, boolean reset) {
        if (reset) {
            dataList.clear();
        }
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Redraws the row showing the item, if any. */
    public void updateItem(T item) {
        updateItemAt(dataList.indexOf(item));
    }

    public void updateItemAt(int position) {
        if (position >= 0 && position < dataList.size()) {
            notifyItemChanged(position);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemHolderBase<T>) holder).bind(dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
