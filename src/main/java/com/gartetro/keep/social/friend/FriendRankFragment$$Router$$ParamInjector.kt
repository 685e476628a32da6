/*
 * Copies the "this_week" and "training_time" arguments into FriendRankFragment's private fields d
 * and e by reflection. Each field has its own try block, so a failure on one is printed and the
 * other is still attempted.
 */
package com.gartetro.keep.social.friend

import com.chenenyu.router.template.ParamInjector

class `FriendRankFragment$$Router$$ParamInjector` : ParamInjector {

	override fun inject(target: Any) {
		val __bundle = (target as FriendRankFragment).arguments
		try {
			var __field = FriendRankFragment::class.java.getDeclaredField("d")
			__field.isAccessible = true
			// The field's current value is the default when the key is absent; null arguments make
			// the !! throw, which the catch prints.
			__field.set(target, __bundle!!.getString("this_week", __field.get(target) as String?))
		} catch (e: Exception) {
			e.printStackTrace()
		}

		try {
			var __field = FriendRankFragment::class.java.getDeclaredField("e")
			__field.isAccessible = true
			__field.set(target, __bundle!!.getString("training_time", __field.get(target) as String?))
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}
}
