/*
 * Binds one food entry into a list row: its name, an optional amount with unit, and its calories.
 * A long press opens a confirm dialog, and confirming passes the entry's id to deleteCallback,
 * which the owner sets.
 */
package com.calnozo.calorie.io.diet

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.widget.BaseDialog
import com.calnozo.calorie.io.R

class DietItemHolder(itemView: CalorieDietItemView) : ItemPresenter<DietFoodItem, CalorieDietItemView>(itemView){
    /**
     * Receives the food id once deletion is confirmed. If it is unset, confirming does nothing.
     */
    var deleteCallback:((String) -> Unit)? = null
    @SuppressLint("SetTextI18n")
    override fun bind(model: DietFoodItem, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)
        model.foodMenu?.apply {
            itemView.findViewById<TextView>(R.id.textItemDiet).text = name
            // The amount line appears only when there is a unit, for example "100 g". Otherwise it
            // is hidden, so a reused row does not keep an earlier entry's amount.
            if (!actualUnit.isNullOrEmpty() ) {
                itemView.findViewById<TextView>(R.id.textItemDietDesc).text="$actualUnitValue $actualUnit"
                itemView.findViewById<TextView>(R.id.textItemDietDesc).visibility = View.VISIBLE
            }else{
                itemView.findViewById<TextView>(R.id.textItemDietDesc).visibility = View.GONE
            }
            // A missing calorie value puts an empty string into the format.
            itemView.findViewById<TextView>(R.id.textItemDietValue).text = itemView.context.getString(R.string.calories_value_1_format, calorie?.toString() ?: "")
            // The listener is set again on each bind, so it reads the id of the entry now shown.
            // It consumes the long press even when there is no id.
            itemView.setOnLongClickListener {
                if (id !=null) {
                    showDeleteDialog(id!!)
                }
                return@setOnLongClickListener true
            }
        }
    }

    private fun showDeleteDialog(id:String) {
        BaseDialog.ConfirmDialogBuilder(itemView.context).setMessage(R.string.intl_ok_to_delete_this_record)
                .setPositiveText(R.string.intl_confirm)
                .setNegativeText(R.string.intl_cancel)
                .setOnPositiveClickListener(object:BaseDialog.ConfirmDialogListener{
                    override fun onClick(dialog: BaseDialog) {
                        deleteCallback?.invoke(id)
                    }

                })
                .build().show()
    }
}
