/*
 * create stores the params in the arguments, and show stores the callback and shows the dialog.
 * The dialog opens with a loading message and Unlock off. Once shown, it asks the server for the
 * price and balance, and Unlock is on only while the balance covers the price. pay turns Unlock
 * off and sends the payment; on success it counts the payment, closes the dialog and commits, and
 * on an error code Unlock follows the same rule again. price and balance are the state shared
 * between loading and paying.
 */
package com.gartetro.keep.coins

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.coins.CoinsPayBackEntity
import com.gartetro.keep.data.model.coins.CoinsProductInfoEntity
import com.gartetro.keep.domain.utils.CoinsPayStatus
import com.gartetro.keep.featurebase.R

/**
 * Unlocks one item with calorie coins: shows the item's price and the user's balance from the
 * backend, and pays on confirm. The callback runs only after the backend accepted the payment.
 */
class CoinsPayManager : DialogFragment() {

    /**
     * Set only by show and kept only in this field, so a dialog rebuilt by the system has no
     * callback and commitPrefs is skipped.
     */
    private var callback: CoinsPrefsCommitter? = null
    private var price = 0
    private var balance = 0

    /**
     * Read from the arguments each time; a dialog not made by create throws here.
     */
    private val params: CoinsPayParams
        get() = requireArguments().getParcelable(KEY_PARAMS)!!

    fun show(manager: FragmentManager, callback: CoinsPrefsCommitter) {
        this.callback = callback
        show(manager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(params.title)
            .setMessage(R.string.coins_pay_loading)
            .setPositiveButton(R.string.unlock, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        // Buttons exist only once the dialog is shown.
        dialog.setOnShowListener {
            val unlock = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            unlock.isEnabled = false
            // Replaces the builder's click handling, so the dialog stays open while paying.
            unlock.setOnClickListener { pay(dialog) }
            loadProductInfo(dialog)
        }
        return dialog
    }

    private fun loadProductInfo(dialog: AlertDialog) {
        ApiClient.ApiProvider.getTrainingService().coinsProductInfo(params.subtitle, params.footer)
            .enqueue(object : KeepCallback<CoinsProductInfoEntity>() {
                override fun onSuccess(response: CoinsProductInfoEntity?) {
                    val data = response?.data ?: return
                    // No purchase means a price of 0. With 120 coins, a price of 80 enables Unlock
                    // and a price of 150 keeps it off.
                    price = data.purchase?.coin ?: 0
                    balance = data.coins
                    dialog.setMessage(getString(R.string.coins_pay_price, price, balance))
                    // Too few coins: the price shows but unlocking stays off.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = balance >= price
                }
            })
    }

    private fun pay(dialog: AlertDialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
        // The same two values loadProductInfo sends, with null mapped to empty.
        val body = mapOf("entityType" to params.subtitle.orEmpty(), "entityId" to params.footer.orEmpty())
        ApiClient.ApiProvider.getTrainingService().coinsPay(body)
            .enqueue(object : KeepCallback<CoinsPayBackEntity>() {
                override fun onSuccess(response: CoinsPayBackEntity?) {
                    CoinsPayStatus.incrementPayStatus()
                    dismissAllowingStateLoss()
                    callback?.commitPrefs()
                }

                override fun onErrorCode(errorCode: Int) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = balance >= price
                }
            })
    }

    companion object {
        private const val TAG = "coins_pay"
        private const val KEY_PARAMS = "coins_pay_params"

        @JvmStatic
        fun create(params: CoinsPayParams): CoinsPayManager {
            return CoinsPayManager().apply { arguments = Bundle().apply { putParcelable(KEY_PARAMS, params) } }
        }
    }
}
