/*
 * Container layout for the picture list that acts as its own PresenterView, so getView hands a
 * presenter this layout. After XML inflation it binds the recycler list, the empty-state layout
 * and that layout's text.
 */
package com.gartetro.camera.album.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.gartetro.camera.R
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.commonui.widget.recyclerview.TouchRecyclerView

class PictureListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), PresenterView {

    /**
     * These fields are assigned only in initViews after inflation, so reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var pictureList: TouchRecyclerView
    lateinit var layoutEmpty: LinearLayout
    lateinit var textEmpty: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    private fun initViews() {
        pictureList = findViewById(R.id.picture_list)
        layoutEmpty = findViewById(R.id.layout_empty)
        textEmpty = findViewById(R.id.text_empty)
    }

    override fun getView(): View {
        return this
    }
}
