/*
 * Holds one country record read by Gson: its name, dialing code and ISO2 code. The setters are
 * private, so the values come from deserialization, and each field defaults to an empty string.
 */
package com.gartetro.keep.intl.account.register.country

import com.google.gson.annotations.SerializedName

class CountryCodeEntity : CountryListItem {

    @SerializedName("COUNTRY")
    var country: String = ""
        private set

    @SerializedName("COUNTRY CODE")
    var countryCode: String = ""
        private set

    @SerializedName("ISO2")
    var iso2: String = ""
        private set

    override fun toString(): String {
        return "CountryCodeEntity(country='$country', countryCode='$countryCode', iso2='$iso2')"
    }

}
