package com.gartetro.keep.coins

/**
 * One day of the check-in streak grid: its zero-based index, the coins it gives, and whether the
 * streak has reached it.
 */
class CoinsDailyCheckItem(val index: Int, val coins: Int, val isChecked: Boolean)
