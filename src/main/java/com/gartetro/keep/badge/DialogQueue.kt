/*
 * Feeds post-training dialogs to the user one at a time, in the order they were enqueued. Callers
 * add coach tips, coins and badges, then call showNext; each dialog's dismiss listener calls
 * showNext again, so the queue drains by chaining dismissals. When showNext finds the queue empty
 * it notifies BadgeEndListener, so a queue with no entries reports finished straight away.
 */
package com.gartetro.keep.badge

import android.content.Context
import android.content.DialogInterface
import com.gartetro.keep.badge.TrainingDialogBaseModel.DialogType
import com.gartetro.keep.coins.CoinsCardDialog
import com.gartetro.keep.data.model.badge.CoachTipsEntity
import com.gartetro.keep.data.model.coins.TrainingEarnCoinsData
import com.gartetro.keep.data.model.person.BadgesWallEntity
import com.gartetro.keep.widgets.BadgeDialog
import com.gartetro.keep.widgets.CoachTipsDialog
import java.util.LinkedList

class DialogQueue(private val context: Context, private val endListener: BadgeEndListener) {
    /**
     * add appends at the tail and poll takes from the head, so entries come out in enqueue order.
     */
    private val queue: LinkedList<TrainingDialogBaseModel> = LinkedList<TrainingDialogBaseModel>()

    fun showNext() {
        if (queue.isNotEmpty()) {
            val baseModel = queue.poll()
            // The type tag picks the dialog; each enqueue method pairs a tag with the matching
            // subclass, so the casts hold.
            when (baseModel.type) {
                DialogType.COACH_TIPS -> showCoachTipsDialog(baseModel as CoachTipsDialogModel)
                DialogType.COINS -> showCoinsDialog(baseModel as CoinDialogModel)
                DialogType.BADGE -> showBadgeDialog(baseModel as BadgeDialogModel)
                else -> Unit
            }
        } else {
            // Also reached after the last dialog is dismissed, since every dismiss listener calls
            // showNext.
            endListener.onFinished()
        }
    }

    fun enqueueCoachTips(coachTip: CoachTipsEntity.CoachTipsData) {
        queue.add(CoachTipsDialogModel(coachTip))
    }

    fun enqueueCoins(date: TrainingEarnCoinsData) {
        queue.add(CoinDialogModel(date))
    }

    /**
     * Adds one entry per badge in list order; an empty list adds nothing.
     */
    fun enqueueBadges(badgeList: List<BadgesWallEntity.BadgeData>) {
        for (data: BadgesWallEntity.BadgeData in badgeList) {
            queue.add(BadgeDialogModel(data))
        }
    }

    private fun showCoachTipsDialog(dialogModel: CoachTipsDialogModel) {
        val tipsDialog: CoachTipsDialog = CoachTipsDialog(context)
        // This dismiss listener is what advances the queue; without it the chain would stop at
        // this dialog.
        tipsDialog.setOnDismissListener(DialogInterface.OnDismissListener({ dialog: DialogInterface? -> this.showNext() }))
        tipsDialog.bindData(dialogModel.coachTip)
    }

    private fun showCoinsDialog(dialogModel: CoinDialogModel) {
        val coinsCardDialog: CoinsCardDialog = CoinsCardDialog(context)
        coinsCardDialog.setOnDismissListener(DialogInterface.OnDismissListener({ dialog: DialogInterface? -> this.showNext() }))
        // Requires coinsData.records to be non-null, otherwise !! throws; the records are copied
        // into a mutable list for the dialog.
        coinsCardDialog.showCoinsHistory(dialogModel.coinsData.records!!.toMutableList())
    }

    private fun showBadgeDialog(dialogModel: BadgeDialogModel) {
        val badgeDialog: BadgeDialog = BadgeDialog(context)
        badgeDialog.setOnDismissListener(DialogInterface.OnDismissListener({ dialog: DialogInterface? -> this.showNext() }))
        badgeDialog.bindData(dialogModel.badge)
    }
}
