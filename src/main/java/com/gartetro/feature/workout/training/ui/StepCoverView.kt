/*
 * Shows a step's cover image as a square with rounded corners and overlays numbered markers at
 * coordinates given as fractions of the width. Marker placement must wait for layout, when the
 * width is known. Each visible marker's tip text is prefixed with its number and collected in
 * order. The collected list is then handed to the supplied TipsLinearLayout.
 */
package com.gartetro.feature.workout.training.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.gartetro.feature.workout.R
import com.gartetro.keep.common.utils.LayoutUtils
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.image.options.ImageOptions
import com.gartetro.keep.commonui.image.transform.RoundedCornerTransform
import com.gartetro.keep.commonui.image.type.OfflineType
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.data.model.home.Cover

class StepCoverView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    private  var tipsLayout:TipsLinearLayout? =null

    init {
        LayoutInflater.from(context).inflate(R.layout.content_step_cover,this)
    }

    companion object {
        /**
         * Marker sizes and corner radius are in dp and are converted to pixels at use.
         */
        private  var pointSize = 40
        private  var smallPointSize = 32
        private  var cornerRadius =10

    }

    fun bindCover(cover: Cover,tipsLinearLayout: TipsLinearLayout,small: Boolean){
        tipsLayout =tipsLinearLayout

        val coordinates =cover.coordinates
        val imageOptions = ImageOptions()
                .setOfflineType(OfflineType.TRAIN)
                .setTransformationSource(RoundedCornerTransform(ViewUtils.dpToPx(context, cornerRadius.toFloat())))

        val coverImageView =findViewById<KeepImageView>(R.id.picture_in_step_cover)
        coverImageView.loadUrlWithPlaceholder(cover.url, R.drawable.imgbg, imageOptions)

        if (coordinates != null) {
            // Runs after layout, because width is 0 before then. Setting the height to the width
            // makes the image square, so y fractions can scale by width as well.
            LayoutUtils.postOnLayout(this, Runnable {
                val layoutParams = this.layoutParams
                layoutParams.height = this.width
                this.layoutParams = layoutParams
                // An empty coordinate list leaves the tips layout untouched.
                if (coordinates.size > 0) {
                    val imageWidth = this.width
                    val tips: MutableList<String> = ArrayList<String>()
                    val coordinatesSize = coordinates.size
                    (0 until coordinatesSize).forEachIndexed { i, _ ->
                        val pointView = buildPointView(imageWidth, coordinates[i], i,small)
                        addView(pointView)
                        tips.add(pointView.tag as String)
                    }
                    tipsLayout!!.setTips(tips)
                }
            })
        }

    }

    private fun buildPointView(width:Int,entity: Cover.CoordinatesEntity,index:Int,small: Boolean):StepCoverPointView{
        val pointView = StepCoverPointView(context,small)
        pointView.setText("${index +1}")
        val pointSizePx = ViewUtils.dpToPx(context, (if (small) smallPointSize else pointSize).toFloat())
        val params = RelativeLayout.LayoutParams(pointSizePx, pointSizePx)
        // The marker is centred on its point. For example, with width 1000 px, x 0.25 and an 80 px
        // marker, leftMargin is 250 - 40 = 210.
        params.leftMargin = (width * entity.x).toInt() - pointSizePx / 2
        params.topMargin = (width * entity.y).toInt() - pointSizePx / 2
        pointView.layoutParams = params
        var tag = entity.tip
        // A point at exactly (0, 0) is hidden, and its tag is the raw tip with no number. A
        // visible point with an empty tip gets an empty tag.
        if(entity.x == 0.0 && entity.y == 0.0){
            pointView.visibility = View.GONE
        }else {
            pointView.visibility = View.VISIBLE
            tag = if (!TextUtils.isEmpty(tag)) "${index + 1} $tag" else ""
        }

        pointView.tag = tag

        return pointView
    }

}
