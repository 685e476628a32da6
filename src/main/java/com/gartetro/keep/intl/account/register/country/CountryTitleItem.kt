/*
 * A header row in the country list whose index is the text shown.
 */
package com.gartetro.keep.intl.account.register.country

class CountryTitleItem(val index: String) : CountryListItem
