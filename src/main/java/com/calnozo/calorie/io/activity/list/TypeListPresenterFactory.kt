/*
 * Creates the rows for TypeListAdapter. It inflates a TypeListItemView through its FACTORY and
 * pairs it with a new TypeListItemPresenter.
 */
package com.calnozo.calorie.io.activity.list

import android.view.ViewGroup
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory

class TypeListPresenterFactory : PresenterFactory<ActivityTypeModel, TypeListItemView> {
    override fun createPresenter(view: TypeListItemView): TypeListItemPresenter {
        return TypeListItemPresenter(view)
    }

    override fun createView(parent: ViewGroup): TypeListItemView {
        return TypeListItemView.FACTORY.inflate(parent)
    }
}
