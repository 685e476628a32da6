/*
 * On a payment commit, runs the controller's train action, then forwards the commit to the
 * controller's coinsPayCallback.
 */
package com.gartetro.keep.home.widget

import androidx.fragment.app.FragmentManager
import com.gartetro.keep.coins.CoinsPrefsCommitter

class TrainBottomCoinsCallback(
	private val fragmentManager: FragmentManager,
	private val controller: TrainBottomController
) : CoinsPrefsCommitter {
	override fun commitPrefs() {
		controller.dispatchTrainAction()
		controller.coinsPayCallback.commitPrefs()
	}

}
