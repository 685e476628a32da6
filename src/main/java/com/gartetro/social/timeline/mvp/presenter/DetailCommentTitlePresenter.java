/*
 * Binds a comment-count header: each bind makes the item view's text bold and fills the
 * comment_count string resource with the model's count.
 */
package com.gartetro.social.timeline.mvp.presenter;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter;
import com.gartetro.social.R;
import com.gartetro.social.timeline.mvp.model.DetailCommentsTitleModel;
import com.gartetro.social.timeline.mvp.view.DetailCommentTitleView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DetailCommentTitlePresenter extends ItemPresenter<DetailCommentsTitleModel, DetailCommentTitleView> {
    public DetailCommentTitlePresenter(@NotNull DetailCommentTitleView itemView) {
        super(itemView);
    }

    @Override
    public void bind(@NotNull final DetailCommentsTitleModel model, int index, @Nullable List<?> payloads) {
        // The base bind runs before this row's own changes, so its handling of the model comes
        // first.
        super.bind(model, index, payloads);
        getItemView().getPaint().setFakeBoldText(true);
        // The count is turned into a String by concatenation, so the resource's placeholder must
        // accept a string (a %d would throw); a count of 12 passes "12".
        getItemView().setText(String.format(getItemView().getContext().getString(R.string.comment_count), model.getCount() + ""));
    }
}
