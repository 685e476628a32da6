/*
 * A numbered marker placed over a step cover image, with a compact or a regular layout chosen at
 * construction.
 */
package com.gartetro.feature.workout.training.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.gartetro.feature.workout.R

class StepCoverPointView : RelativeLayout {

    constructor(context: Context, small: Boolean) : super(context){
        LayoutInflater.from(context).inflate(if(small)R.layout.step_point_content_small else R.layout.step_point_content,this)
    }

    constructor(context: Context) :super(context)

    constructor(context: Context,attr :AttributeSet):super(context,attr)

    constructor(context: Context,attr:AttributeSet,defStyle:Int):super(context,attr,defStyle)

    /**
     * Looks up the label each time, so it depends on the layout that only the (Context, Boolean)
     * constructor inflates.
     */
    fun setText(text:String){
        val label =findViewById<TextView>(R.id.text_in_step_point)
        label.text =text
    }
}
