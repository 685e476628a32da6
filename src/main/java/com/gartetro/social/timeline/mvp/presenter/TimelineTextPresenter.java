/*
 * Binds a TimelineTextModel by writing its text into the item view, which serves directly as the
 * text widget.
 */
package com.gartetro.social.timeline.mvp.presenter;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter;
import com.gartetro.social.timeline.mvp.model.TimelineTextModel;
import com.gartetro.social.timeline.mvp.view.TimelineTextView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TimelineTextPresenter extends ItemPresenter<TimelineTextModel, TimelineTextView> {
    public TimelineTextPresenter(@NotNull TimelineTextView itemView) {
        super(itemView);
    }

    @Override
    public void bind(@NotNull TimelineTextModel model, int index, @Nullable List<?> payloads) {
        super.bind(model, index, payloads);
        // The text is set on every bind, so a view bound again always shows the latest model's
        // text.
        getItemView().setText(model.getText());
    }
}
