/*
 * Asks the user whether to recover a pending workout video draft. When VideoDraftHelper reports a
 * recoverable draft, checkWorkoutDraft builds a confirm dialog on the current activity, shows it,
 * and returns true. Otherwise it clears the draft and returns false. Confirm dismisses the dialog
 * and runs the callback. Cancel clears the draft, dismisses the dialog and posts a fresh check to
 * the main thread. draftDialog holds at most one dialog at a time.
 */
package com.gartetro.keep.main

import com.gartetro.keep.common.activitystate.AppStateHolder
import com.gartetro.keep.common.utils.MainThreadUtils
import com.gartetro.keep.commonui.utils.DialogUtils
import com.gartetro.keep.commonui.widget.BaseDialog
import com.gartetro.keep.domain.workout.VideoDraftHelper
import com.gartetro.keep.featurebase.R

internal class WorkoutDraftDialog {

    private var draftDialog: BaseDialog? = null

    fun checkWorkoutDraft(draftCallback: (() -> Unit)?): Boolean {
        return showDraftDialog(draftCallback)
    }

    private fun showDraftDialog(draftCallback: (() -> Unit)?): Boolean {
        val shouldShowDraftDialog = VideoDraftHelper.getOrCreate().shouldRecoveryVideo
        if (shouldShowDraftDialog) {
            // Dismisses any earlier dialog first, so a repeated check never stacks two dialogs.
            hideDialog()
            // With no current activity, draftDialog stays null and showDialog shows nothing, but
            // this method still returns true.
            draftDialog = AppStateHolder.getActivity()?.let {
                BaseDialog.ConfirmDialogBuilder(it)
                        .setMessage(R.string.intl_train_draft_dialog_message)
                        .setPositiveText(R.string.confirm)
                        .setNegativeText(R.string.cancel)
                        .setOnPositiveClickListener(object : BaseDialog.ConfirmDialogListener{
                            override fun onClick(dialog: BaseDialog) {
                                hideDialog()
                                draftCallback?.invoke()
                            }
                        })
                        .setOnNegativeClickListener(object : BaseDialog.ConfirmDialogListener{
                            override fun onClick(dialog: BaseDialog) {
                                VideoDraftHelper.getOrCreate().clear()

                                resumeAfterDiscard()
                            }
                        })
                        .build()
            }
            showDialog()
        } else {
            // With no recoverable draft, any leftover draft data is cleared.
            VideoDraftHelper.getOrCreate().clear()
        }
        return shouldShowDraftDialog
    }

    /**
     * The re-check is posted so it runs after the current click handling finishes. It passes no
     * callback, so a dialog it shows only dismisses when confirmed.
     */
    private fun resumeAfterDiscard() {
        hideDialog()
        MainThreadUtils.postToMain(object:Runnable{
            override fun run() {
                checkWorkoutDraft(null)
            }
        })
    }

    private fun showDialog() {
        draftDialog?.let {
            // The dialog cannot be dismissed by an outside touch or back, so the user must pick
            // confirm or cancel.
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(false)
            it.show()
        }
    }

    private fun hideDialog() {
        draftDialog?.let {
            DialogUtils.dismiss(it)
        }
        draftDialog = null
    }
}
