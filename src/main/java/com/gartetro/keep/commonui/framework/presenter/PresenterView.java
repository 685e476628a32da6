/*
 * Supplies the Android view that a presenter draws into.
 */
package com.gartetro.keep.commonui.framework.presenter;

import android.view.View;

@Deprecated
public interface PresenterView {
    View getView();
}
