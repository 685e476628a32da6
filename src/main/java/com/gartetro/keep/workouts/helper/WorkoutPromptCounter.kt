/*
 * Keeps two persisted counters, one per prompt, which updateCounters bumps together. Each counter
 * stops once its done flag is set, and the matching shouldShow method returns true when that flag
 * is clear and the count has reached its threshold: 3 for the first prompt, 5 for the second.
 * Nothing here sets the done flags.
 */
package com.gartetro.keep.workouts.helper

import com.gartetro.keep.data.preference.PreferenceHub

object WorkoutPromptCounter {

    /**
     * Example: starting from zero, three calls bring the first count to 3, so
     * shouldShowFirstPrompt is true, while the second count of 3 is still below 5.
     */
    fun updateCounters() {
        incrementFirstCount()
        incrementSecondCount()
    }

    fun shouldShowFirstPrompt(): Boolean {
        val isFirstPromptDonePreviously = PreferenceHub.notDeleteWhenLogoutDataProvider.isRateUsTips
        val firstPromptCount = PreferenceHub.notDeleteWhenLogoutDataProvider.rateTrainCount
        return !isFirstPromptDonePreviously && firstPromptCount >= 3
    }


    fun shouldShowSecondPrompt(): Boolean {
        val isSecondPromptDonePreviously = PreferenceHub.notDeleteWhenLogoutDataProvider.isRiverTips
        val secondPromptCount = PreferenceHub.notDeleteWhenLogoutDataProvider.riverCount
        return (!isSecondPromptDonePreviously && secondPromptCount >= 5)
    }

    private fun incrementFirstCount() {
        val isFirstPromptDonePreviously = PreferenceHub.notDeleteWhenLogoutDataProvider.isRateUsTips

        if (!isFirstPromptDonePreviously) {
            val firstPromptCount = PreferenceHub.notDeleteWhenLogoutDataProvider.rateTrainCount
            PreferenceHub.notDeleteWhenLogoutDataProvider.setRateTrainCount(firstPromptCount + 1)
            PreferenceHub.notDeleteWhenLogoutDataProvider.save()
        }
    }

    private fun incrementSecondCount() {
        val isSecondPromptDonePreviously = PreferenceHub.notDeleteWhenLogoutDataProvider.isRiverTips
        if (!isSecondPromptDonePreviously) {
            val secondPromptCount = PreferenceHub.notDeleteWhenLogoutDataProvider.riverCount
            PreferenceHub.notDeleteWhenLogoutDataProvider.setRiverCount(secondPromptCount + 1)
            PreferenceHub.notDeleteWhenLogoutDataProvider.save()
        }
    }



}
