/*
 * Declares a one-method contract for committing preferences.
 */
package com.gartetro.keep.coins

interface CoinsPrefsCommitter {
    fun commitPrefs()
}
