/*
 * Drives the bind switch of one account row: bind shows the model's state without reporting it,
 * then reports user toggles through callback. Turning the switch on reports true at once. Turning
 * it off first asks for confirmation, reports false only on the positive button, and pushes the
 * switch back on after cancel. The listening flag is shared between the switch listener and the
 * cancel handler so that this push-back is not reported.
 */
package com.gartetro.keep.setting.mvp.presenter.account

import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.widget.BaseDialog
import com.gartetro.keep.commonui.widget.BaseDialog.ConfirmDialogBuilder
import com.gartetro.keep.commonui.widget.BaseDialog.ConfirmDialogListener
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.setting.mvp.model.account.AccountTypeModel
import com.gartetro.keep.setting.mvp.view.account.AccountBindItemView

class AccountBindPresenter(view: AccountBindItemView, val callback: (Boolean) -> Unit)
    : BasePresenter<AccountBindItemView, AccountTypeModel>(view) {

    // False while the switch is reset programmatically, so that change is not reported
    private var listening: Boolean = true

    override fun bind(model: AccountTypeModel) {
        with(view.switchBindOrNot) {

            // Removing the listener before setting isChecked keeps a reused row from reporting the
            // new model's state as a user change.
            setOnCheckedChangeListener(null)
            isChecked = model.enabled
            setOnCheckedChangeListener { _, checked ->
                if (listening) {
                    if (!checked) {
                        // The account type name fills both format arguments of the alert text.
                        val content = ResourceHelper.getString(R.string.unbind_alert_content,
                            model.accountTypeName, model.accountTypeName)

                        ConfirmDialogBuilder(view.context)
                            .setPositiveText(R.string.disconnect)
                            .setNegativeText(R.string.cancel)
                            .setOnPositiveClickListener(object : ConfirmDialogListener {
                                override fun onClick(dialog: BaseDialog) {
                                    callback(checked)
                                }
                            })
                            .setOnNegativeClickListener(object : ConfirmDialogListener {
                                override fun onClick(dialog: BaseDialog) {
                                    // Cleared so the listener call fired by the next line skips
                                    // the dialog and the callback; that call then sets listening
                                    // back to true.
                                    listening = false
                                    view.switchBindOrNot.isChecked = true
                                }

                            })
                            .setMessage(content)
                            .show()
                    } else {
                        callback(checked)
                    }
                }

                listening = true
            }
        }
    }

}
