/*
 * Builds the account row: one card per stored profile, with the active profile marked, followed by
 * a single add-account card whose icon depends on whether this is the trainer app or the yoga app.
 * createAdapter passes the cards to an AccountCardAdapter in that order.
 */
package com.gartetro.androidtv.base.data

import com.gartetro.androidtv.base.R
import com.gartetro.androidtv.base.adapter.AccountCardAdapter
import com.gartetro.androidtv.base.model.AccountCardModel
import com.gartetro.keep.common.utils.AppTypeUtils
import com.gartetro.keep.data.preference.PreferenceHub

object AccountCardRowData {
    fun createAdapter(): AccountCardAdapter {
        val accountCardAdapter = AccountCardAdapter()
        for (accountCardModel in buildAccountCards()) {
            accountCardAdapter.addAccountCard(accountCardModel)
        }
        return accountCardAdapter
    }

    fun buildAccountCards(): List<AccountCardModel> {
        val cards: MutableList<AccountCardModel> = ArrayList<AccountCardModel>()
        val manager = PreferenceHub.multiUserProvider
        val localProfile = manager.multiUserData
        // If there is no multi-user data, or its profile map is null, the list holds only the add
        // card.
        if (localProfile != null) {
            val currentId = localProfile.currentUser
            val profileMap = localProfile.userDataList
            if (profileMap != null) {
                for ((accountId, profileEntity) in profileMap) {
                    val accountCardModel = AccountCardModel()
                    accountCardModel.profile = profileEntity
                    // A card is current when its map key equals the current user's id. With no
                    // current user, the key is compared against null.
                    accountCardModel.current = accountId == currentId?.id
                    cards.add(accountCardModel)
                }
            }
        }
        val addCard = AccountCardModel()
        addCard.position = 0
        addCard.iconRes = if (AppTypeUtils.isTrainerApp()) R.drawable.ic_account_add_trainer
            else R.drawable.ic_account_add_yoga
        cards.add(addCard)
        return cards
    }
}
