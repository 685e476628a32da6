/*
 * Pairs two accounts and builds the account card row, checking its order and which card is
 * current. It then feeds cards straight into the main click listener. An account card click is
 * checked through the stored current user and token. A click on the trailing card without a
 * profile is checked through the next started activity, using a view holder built on a real main
 * activity.
 */
package com.gartetro.androidtv.base

import com.gartetro.androidtv.base.data.AccountCardRowData
import com.gartetro.androidtv.base.listener.MainItemViewClickListener
import com.gartetro.androidtv.base.login.CodeLoginActivity
import com.gartetro.host.TvHost
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.tv.trainer.intl.main.MainActivity
import org.robolectric.Robolectric
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** T4: the profile row lists the paired accounts; picking one makes it current, the pair card opens code login. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvProfileSwitchTest {
    private val tv = TvHost()

    @After
    fun close() = tv.close()

    @Test
    fun pickingACardSwitchesTheCurrentAccount() {
        tv.pairAccount("Ada", "Lovelace")
        val grace = tv.pairAccount("Grace", "Hopper")
        val ada = AccountCardRowData.buildAccountCards().first { it.profile?.firstName == "Ada" }
        val cards = AccountCardRowData.buildAccountCards()
        assertEquals(listOf("Ada", "Grace", null), cards.map { it.profile?.firstName })
        // Grace, paired last, is current before the click, and the trailing card with a null
        // profile is the pairing card.
        assertEquals(listOf(false, true, false), cards.map { it.current })

        MainItemViewClickListener().onItemClicked(null, ada, null, null)
        assertEquals("Ada", PreferenceHub.multiUserProvider.multiUserData!!.currentUser.firstName)
        assertEquals(ada.profile!!.token, PreferenceHub.userInfoDataProvider.token)
        // Switching to Ada must leave Grace's own token unchanged in the stored user list.
        assertEquals(grace.token, PreferenceHub.multiUserProvider.multiUserData!!.userDataList[grace.id]!!.token)

        val pairCard = cards.last()
        // This click gets a view holder whose view has a main activity as context, where the
        // account click above passed null.
        val view = android.view.View(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        MainItemViewClickListener().onItemClicked(androidx.leanback.widget.Presenter.ViewHolder(view), pairCard, null, null)
        assertEquals(CodeLoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }
}
