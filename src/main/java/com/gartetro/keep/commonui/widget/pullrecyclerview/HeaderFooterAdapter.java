/*
 * A RecyclerView adapter that puts an optional header at position 0 and an optional footer after
 * the wrapped adapter's items. It shifts positions by one when a header is present before it
 * delegates to the wrapped adapter. Headers and footers take a whole row: with GridLayoutManager
 * through a replaced SpanSizeLookup, and with StaggeredGridLayoutManager through full-span layout
 * params. Changes are announced on the wrapped adapter, where the RecyclerView's observer is
 * registered.
 */
package com.gartetro.keep.commonui.widget.pullrecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

public class HeaderFooterAdapter extends WrapperAdapter {

    /**
     * Reserved view types for the extra rows; the wrapped adapter must not use 111 or 112, or its
     * rows would be created from the header or footer view.
     */
    private static final int ITEM_TYPE_HEADER = 111;
    private static final int ITEM_TYPE_FOOTER = 112;

    private View headerView;
    private View footerView;

    /**
     * Layout manager captured in onAttachedToRecyclerView; it stays null if the RecyclerView had
     * none at that moment.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The grid's previous lookup, kept so that ordinary rows keep their old span sizes.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public HeaderFooterAdapter(@NonNull RecyclerView.Adapter adapter) {
        super(adapter);
    }

    /**
     * For a grid, announces a full data set change instead of a single insert or remove, and
     * returns true so that the caller skips its own item notification.
     */
    private boolean notifyGridChanged() {
        if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
            getWrappedAdapter().notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Passing null only clears the field and sends no notification; use removeFooter to take the
     * footer out with a notification.
     */
    void setFooterView(View view) {
        footerView = view;
        if (hasFooterView()) {
            if (notifyGridChanged()) {
                return;
            }
            // After the assignment, getItemCount() already counts the footer, so getItemCount() - 1 is its position.
            getWrappedAdapter().notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Does nothing when there is no footer.
     */
    public void removeFooter() {
        if (hasFooterView()) {
            // Read before footerView is cleared, since getItemCount() drops by one afterwards. With 10
            // wrapped items and a footer, getItemCount() is 11 and the footer sits at 10.
            int footerPosition = getItemCount() - 1;
            footerView = null;
            if (notifyGridChanged()) {
                return;
            }
            getWrappedAdapter().notifyItemRemoved(footerPosition);
        }
    }

    /**
     * Installs a lookup that makes the header and footer span the full grid width. With spanCount
     * 3, the footer at the last position gets 3, and every other row gets the previous lookup's
     * value, or 1 if there was none.
     */
    private void initSpanSizeLookup(RecyclerView.LayoutManager manager) {
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            spanSizeLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    boolean isHeader = position == 0 && hasHeaderView();
                    boolean isFooter = position == HeaderFooterAdapter.this.getItemCount() - 1 && hasFooterView();
                    if (isFooter || isHeader) {
                        // Header and footer take the value of gridManager.getSpanCount().
                        return gridManager.getSpanCount();
                    } else {
                        return spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1;
                    }
                }
            });
        }
    }

    private boolean hasHeaderView() {
        return headerView != null;
    }

    private boolean hasFooterView() {
        return footerView != null;
    }

    /**
     * RecyclerView.setAdapter calls this right away, so the layout manager must be set before the
     * adapter for the span lookup and the staggered full-span handling to apply.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        layoutManager = recyclerView.getLayoutManager();
        initSpanSizeLookup(layoutManager);
    }

    /**
     * With 10 wrapped items, a header and a footer, this returns 12: the header is at 0, items are
     * at 1 to 10, and the footer is at 11.
     */
    @Override
    public int getItemCount() {
        int headerCount = hasHeaderView() ? 1 : 0;
        int footerCount = hasFooterView() ? 1 : 0;
        return super.getItemCount() + headerCount + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeaderView() && position == 0) {
            return ITEM_TYPE_HEADER;
        }
        if (hasFooterView() && position == getItemCount() - 1) {
            return ITEM_TYPE_FOOTER;
        }
        // Converts the adapter position to a wrapped position by removing the header offset.
        return super.getItemViewType(hasHeaderView() ? position - 1 : position);
    }

    /**
     * Returns a holder around the one stored header or footer instance, so each of those rows has
     * a single view that is shared.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == ITEM_TYPE_HEADER) {
            view = headerView;
        } else if (viewType == ITEM_TYPE_FOOTER) {
            view = footerView;
        }
        if (view != null) {
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams params;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    // Copies the existing width and height into staggered params so that
                    // setFullSpan can be applied without losing the size.
                    params = new StaggeredGridLayoutManager.LayoutParams(layoutParams.width, layoutParams.height);
                } else {
                    params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                params.setFullSpan(true);
                view.setLayoutParams(params);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Header and footer rows are never bound here; their content is whatever the stored view
     * already shows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType != ITEM_TYPE_HEADER && viewType != ITEM_TYPE_FOOTER) {
            super.onBindViewHolder(holder, hasHeaderView() ? position - 1 : position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        int viewType = getItemViewType(position);
        if (viewType != ITEM_TYPE_HEADER && viewType != ITEM_TYPE_FOOTER) {
            super.onBindViewHolder(holder, hasHeaderView() ? position - 1 : position, payloads);
        }
    }
}
