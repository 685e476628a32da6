/*
 * Dialog listener that sends the wrapper's unfollow request when clicked.
 */
package com.gartetro.social.userrelation

import com.gartetro.keep.commonui.widget.BaseDialog

internal class UnFollowAlertListener(private val wrapper: FollowWrapper) : BaseDialog.ConfirmDialogListener {
    override fun onClick(dialog: BaseDialog) {
        wrapper.requestUnFollow()
    }
}
