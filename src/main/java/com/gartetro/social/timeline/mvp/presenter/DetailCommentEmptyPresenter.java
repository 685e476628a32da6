/*
 * Pairs a DetailCommentEmptyModel with a DetailCommentEmptyView without overriding bind, so
 * whatever ItemPresenter does on binding is all that happens for this row.
 */
package com.gartetro.social.timeline.mvp.presenter;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter;
import com.gartetro.social.timeline.mvp.model.DetailCommentEmptyModel;
import com.gartetro.social.timeline.mvp.view.DetailCommentEmptyView;

import org.jetbrains.annotations.NotNull;

public class DetailCommentEmptyPresenter extends ItemPresenter<DetailCommentEmptyModel, DetailCommentEmptyView> {
    public DetailCommentEmptyPresenter(@NotNull DetailCommentEmptyView itemView) {
        super(itemView);
    }
}
