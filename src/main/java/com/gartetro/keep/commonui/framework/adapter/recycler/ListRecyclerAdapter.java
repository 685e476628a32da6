/*
 * Base RecyclerView adapter that holds its item list by reference. setData rejects null and
 * refreshes the whole list, and getItem returns null for positions past the end.
 */
package com.gartetro.keep.commonui.framework.adapter.recycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

@Deprecated
public abstract class ListRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected List<T> data;

    public void setData(List<T> data) {
        if (data == null) {
            throw new IllegalArgumentException("modelData must not be null");
        }
        // The caller's own list is kept, so later edits to it reach the view only after a notify
        // call.
        this.data = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        if (position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data ==null? 0: data.size();
    }
}
