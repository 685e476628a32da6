/*
 * A LinearLayout that serves as its own presenter view for a joined-workout row. inflate builds it
 * from item_home_train and casts the root, so the layout's root must be this class;
 * HomeTrainPresenter finds the picture and name views by id.
 */
package com.gartetro.keep.home.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.gartetro.keep.R
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView

/**
 * A joined workout in the home list: picture and name.
 */
class HomeTrainItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), PresenterView {

    override fun getView(): View = this

    companion object factory {
        fun inflate(parent: ViewGroup): HomeTrainItemView = ViewUtils.inflate(parent, R.layout.item_home_train) as HomeTrainItemView
    }
}
