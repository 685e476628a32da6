/*
 * A vertical wheel picker: the adapter surrounds its items with one spacer row at each end. The
 * spacers are sized so that the first and last items can scroll to the middle of the view. After
 * the first layout the view hands half its measured height to the adapter as centre padding, and
 * each spacer's height is derived from that. On every scroll the item under the vertical midpoint
 * becomes the selection, unless a one-shot target was set beforehand. The adapter is told which
 * holder lost and which gained the centre, and the listener gets the new adapter position. Only a
 * WheelPickerAdapter can be installed.
 */
package com.gartetro.keep.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class WheelPickerRecyclerView extends RecyclerView {

    /**
     * Adapter position of the current centre item; it starts at 0, which is a spacer, so the first
     * uncentered call finds a spacer holder and is skipped.
     */
    private int selectedPosition;
    private CenterItemListener centerItemListener;
    /**
     * NO_POSITION means no pending target. A target set by scrollToCenter or setTargetCenterPos is
     * used once, by the next onScrolled.
     */
    private int targetCenterPos = RecyclerView.NO_POSITION;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int centerPos = targetCenterPos;

            // A pending target overrides the probed centre for exactly one scroll event, then it
            // is cleared below.
            if (centerPos < 0) {
                // get center item position of the wheel
                int centerY = getHeight() / 2;
                centerPos = getChildAdapterPosition(findChildViewUnder(0f, centerY));
            } else {
                targetCenterPos = RecyclerView.NO_POSITION;
            }
            WheelPickerAdapter wheelPickerAdapter = (WheelPickerAdapter) getAdapter();
            // Nothing happens when the centre is unchanged; the uncentered callback fires only if
            // the old holder is still laid out.
            if (selectedPosition != centerPos && wheelPickerAdapter != null) {
                ViewHolder itemViewHolder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                if (itemViewHolder != null && !(itemViewHolder instanceof SpacerViewHolder)) {
                    wheelPickerAdapter.onItemUncentered(itemViewHolder, selectedPosition);
                }

                itemViewHolder = recyclerView.findViewHolderForAdapterPosition(centerPos);
                // A spacer under the midline cannot be selected, so selectedPosition stays on the
                // last real item and the listener is not called.
                if (itemViewHolder != null && !(itemViewHolder instanceof SpacerViewHolder)) {
                    wheelPickerAdapter.onItemCentered(itemViewHolder, centerPos);
                    if (centerItemListener != null) {
                        centerItemListener.onCenterItemChanged(centerPos);
                    }
                    selectedPosition = centerPos;
                }
            }
        }
    };

    public WheelPickerRecyclerView(Context context) {
        super(context);
        initView();
    }

    public WheelPickerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setTargetCenterPos(int targetCenterPos) {
        this.targetCenterPos = targetCenterPos;
    }

    private void initView() {
        setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        addOnScrollListener(scrollListener);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the centre padding comes from the first layout only.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                WheelPickerAdapter adapter = (WheelPickerAdapter) getAdapter();
                if (adapter != null) {
                    // Rounded up: a measured height of 301 gives 151.
                    adapter.setCenterPadding((getMeasuredHeight() + 1) / 2);
                }
            }
        });
    }

    public void setCenterItemListenerListener(CenterItemListener listener) {
        centerItemListener = listener;
    }

    public void scrollToCenter(int position) {
        targetCenterPos = position;
        WheelPickerAdapter adapter = (WheelPickerAdapter) getAdapter();
        int lastPos = adapter.getItemCount() - 1;
        // Moves half a viewport of rows past the requested row, clamped to the last row; a height
        // of 300 and item height of 50 give 300 / 50 / 2 = 3, so position 4 scrolls to 7. Needs an
        // installed adapter, a measured view and a non-zero item height.
        int targetPos = position + getMeasuredHeight() / adapter.getItemHeight() / 2;
        scrollToPosition(targetPos > lastPos ? lastPos : targetPos);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Any other adapter is ignored and the previous one stays; the unchecked casts elsewhere
        // in this class rely on this.
        if (!(adapter instanceof WheelPickerAdapter)) {
            return;
        }
        super.setAdapter(adapter);
    }

    public interface CenterItemListener {
        void onCenterItemChanged(int selectedPosition);
    }

    /**
     * A bare View whose only role is to take up height at one end of the list.
     */
    static class SpacerViewHolder extends ViewHolder {

        SpacerViewHolder(Context context) {
            super(new View(context));
        }

        private void setSpacerHeight(int height) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // A negative height, as when half an item is more than the centre padding, clamps to
            // 0.
            params.height = height <= 0 ? 0 : height;
            itemView.setLayoutParams(params);
        }
    }

    public static abstract class WheelPickerAdapter<M, T extends ViewHolder> extends RecyclerView.Adapter<ViewHolder> {

        private static final int EMPTY_ITEM_TYPE = 1;
        private static final int NORMAL_ITEM_TYPE = 2;

        /**
         * Half the view's height, set by the first layout; until then every spacer computes a
         * height below 0 and is clamped to 0.
         */
        private int centerPadding = 0;
        protected Context context;
        protected List<M> items;

        protected WheelPickerAdapter(Context context) {
            this.context = context;
        }

        private void setCenterPadding(int padding) {
            centerPadding = padding;
            notifyDataSetChanged();
        }

        @Override
        public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case EMPTY_ITEM_TYPE:
                    return new SpacerViewHolder(context);
                default:
                    return createItemView(parent);
            }
        }

        public abstract T createItemView(ViewGroup parent);

        @Override
        public final void onBindViewHolder(ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case EMPTY_ITEM_TYPE:
                    SpacerViewHolder spacerViewHolder = (SpacerViewHolder) holder;
                    // Centre padding less half an item: 151 - 50 / 2 = 126, so the first item's
                    // middle lands at 126 + 25 = 151, the view's middle.
                    spacerViewHolder.setSpacerHeight(centerPadding - getItemHeight() / 2);
                    break;
                default:
                    // Real rows occupy adapter positions 1 to the list size, so the item for a
                    // position is at index position - 1 in items; the centre callbacks and
                    // listener receive the same adapter positions.
                    bindItemView((T) holder, position);
                    break;
            }
        }

        @Override
        public final int getItemViewType(int position) {
            // With an empty list the count is 2 and both rows are spacers.
            if (position == 0 || position == getItemCount() - 1) {
                return EMPTY_ITEM_TYPE;
            }

            return NORMAL_ITEM_TYPE;
        }

        @Override
        public int getItemCount() {
            // A null list shows nothing, not even spacers.
            return items != null ? items.size() + 2 : 0;
        }

        public abstract void bindItemView(T itemView, int position);

        /**
         * Returns height of the item view.
         * If this method returns correct height, the center padding will be
         * calculated correctly.
         */
        public abstract int getItemHeight();

        /**
         * Called right before current center item is lost to select another item.
         *
         * @param itemView The view of the center item that is about to be lost.
         * @param position The position of the center item.
         */
        public abstract void onItemUncentered(T itemView, int position);

        /**
         * Called right after a new item is selected.
         *
         * @param itemView The view of the center item.
         * @param position The position of the center item.
         */
        public abstract void onItemCentered(T itemView, int position);
    }
}
