package com.gartetro.keep.training.core.ui

import android.app.AlertDialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import com.gartetro.keep.featurebase.R

/**
 * Asks why the user quits the training and shows itself at once. Quit passes the chosen reason's
 * index to the confirm listener; Continue only closes the dialog.
 */
class QuitConfirmDialog(context: Context) : AlertDialog(context) {
    private var onConfirm: ((Int) -> Unit)? = null
    private var reason = 0

    init {
        val reasons = ListView(context).apply {
            choiceMode = ListView.CHOICE_MODE_SINGLE
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_single_choice,
                context.resources.getStringArray(R.array.quit_training_reasons))
            setItemChecked(0, true)
            setOnItemClickListener { _, _, position, _ -> reason = position }
        }
        setTitle(R.string.quit_training_title)
        setView(reasons)
        setButton(BUTTON_POSITIVE, context.getString(R.string.quit_training)) { _, _ -> onConfirm?.invoke(reason) }
        setButton(BUTTON_NEGATIVE, context.getString(R.string.continue_training)) { _, _ -> dismiss() }
        show()
    }

    fun setOnConfirmListener(listener: (Int) -> Unit) {
        onConfirm = listener
    }
}
