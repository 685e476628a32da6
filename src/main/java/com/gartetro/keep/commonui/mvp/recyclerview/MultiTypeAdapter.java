/*
 * A RecyclerView adapter that gives each registered ItemModel class a view type equal to its
 * registration index and links that type to a PresenterFactory class. getItemViewType looks up an
 * item's exact class, and onCreateViewHolder instantiates the matching factory by reflection to
 * build a view and presenter wrapped in a PresenterViewHolder. Binding then passes the item,
 * position and payloads to that holder. Every item class must be registered before items of that
 * class are shown.
 */
package com.gartetro.keep.commonui.mvp.recyclerview;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiTypeAdapter extends RecyclerView.Adapter {

    public List<ItemModel> items = new ArrayList<>();
    private Map<Class<? extends ItemModel>, Integer> typeIndexMap = new HashMap<>();
    private SparseArray<Class<? extends PresenterFactory>> viewTypeDelegates = new SparseArray<>();


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((PresenterViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // 部分刷新
        bindItemWithPayloads((PresenterViewHolder) holder, position, payloads);
    }

    public PresenterViewHolder<ItemModel, ItemView> createItemHolder(ViewGroup parent, int viewType) {
        try {
            // 根据viewType 查出对应的viewFactories，用对应的view创建对应的presenter
            PresenterFactory factory = viewTypeDelegates.get(viewType).newInstance();
            ItemPresenter presenter = factory.createPresenter(factory.createView(parent));
            onItemCreated(presenter);
            return new PresenterViewHolder<>(presenter);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        throw new IllegalStateException("Cannot instantiate factory " + viewTypeDelegates.get(viewType)
                + " for view type " + viewType);
    }


    public void bindItem(PresenterViewHolder<ItemModel, ItemView> viewHolder, int position) {
        bindItemWithPayloads(viewHolder, position, null);
    }

    public void bindItemWithPayloads(PresenterViewHolder<ItemModel, ItemView> viewHolder, int position, List<Object> payloads) {
        viewHolder.bind(items.get(position), position, payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 根据item的classType 查出其下标unit
        return typeIndexMap.get(items.get(position).getClass());
    }

    protected void onItemCreated(@NonNull ItemPresenter itemPresenter) {

    }

    /**
     * 注册 ItemModel 类及其对应的 PresenterFactory 类
     * 用来给每种 ItemModel 分配一个type，其实就是注册顺序的下标unit
     */
    protected void registerItemType(Class<? extends ItemModel> modelClass, Class<? extends PresenterFactory> factory) {
        // Types come from the map size, so the first class gets 0 and the next gets 1;
        // re-registering a class overwrites its entry without growing the map, so the next new
        // class is given the same type.
        int viewType = typeIndexMap.size();
        typeIndexMap.put(modelClass, viewType);
        viewTypeDelegates.append(viewType, factory);
    }

    /**
     * With clear false the data is appended; null data adds nothing, but a full refresh is still
     * signalled.
     */
    public void setItems(@Nullable List<ItemModel> data, boolean clear) {
        if (clear) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }
}
