/*
 * Binds a like-count row: the count is shown in bold through the likes_count string resource, and
 * tapping anywhere on the row asks SchemaRouter2 to open the model's entry id with the item view's
 * context. The click path runs bind, then the listener, then openLikeSchema.
 */
package com.gartetro.social.timeline.mvp.presenter;

import android.view.View;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter;
import com.gartetro.keep.schema.SchemaRouter2;
import com.gartetro.social.R;
import com.gartetro.social.timeline.mvp.model.DetailLikeCountModel;
import com.gartetro.social.timeline.mvp.view.DetailLikeCountView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DetailLikeCountPresenter extends ItemPresenter<DetailLikeCountModel, DetailLikeCountView> {
    public DetailLikeCountPresenter(@NotNull DetailLikeCountView itemView) {
        super(itemView);
    }

    @Override
    public void bind(@NotNull final DetailLikeCountModel model, int index, @Nullable List<?> payloads) {
        super.bind(model, index, payloads);
        getItemView().countText.getPaint().setFakeBoldText(true);
        // The count is formatted as a String, so the resource's placeholder must accept one; a
        // count of 7 yields the resource text with "7" in it.
        String text = String.format(getItemView().getContext().getString(R.string.likes_count), model.getLikeCount() + "");
        getItemView().countText.setText(text);
        // The listener is set again on every bind and captures this bind's model, so the row
        // always opens the entry of the model it was last bound to.
        getItemView().setOnClickListener(v -> openLikeSchema(model, v));
    }

    private void openLikeSchema(DetailLikeCountModel model, View v) {
        SchemaRouter2.INSTANCE.openSchema(getItemView().getContext(), model.getEntryId());
    }
}
