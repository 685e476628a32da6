/*
 * A button that acts as its own presenter view: getView returns the button itself, so a presenter
 * can drive it directly without a wrapping layout.
 */
package com.gartetro.feature.workout.action.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.gartetro.keep.commonui.framework.presenter.PresenterView;

public class ActionStartButtonView extends AppCompatButton implements PresenterView {
    public ActionStartButtonView(@NonNull Context context) {
        super(context);
    }

    public ActionStartButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }
}
