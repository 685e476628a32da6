/*
 * Keeps phone registration input in process-wide state with two slots: a confirmed set written by
 * setCredentials and a pending set written by setPendingCredentials. The save variants also stamp
 * lastUpdateTime. getFullPhoneNumber formats only the pending slot, and isValidPhone checks a
 * '+'-prefixed string against a fixed pattern. All properties have private setters, so writes go
 * through these methods.
 */
package com.gartetro.keep.intl.account.register.helper

import java.util.regex.Pattern

object PhoneRegisterDataHelper {
    var phone = ""
        private set
    var password = ""
        private set
    var countryCode = ""
        private set
    var lastUpdateTime = 0L
        private set

    /**
     * Fills only the confirmed slot and leaves lastUpdateTime unchanged.
     */
    fun setCredentials(countryCode: String, phone: String, password: String) {
        this.phone = phone
        this.password = password
        this.countryCode = countryCode
    }

    fun saveCredentials(countryCode: String, phone: String, password: String) {
        setPendingCredentials(countryCode, phone, password)
        updateTimestamp()
    }

    var pendingPhone = ""
        private set
    var pendingPassword = ""
        private set
    var pendingCountryCode = ""
        private set

    /**
     * Password defaults to empty, so a call without it clears any earlier pending password.
     */
    fun setPendingCredentials(countryCode: String, phone: String, password: String = "") {
        pendingPhone = phone
        pendingPassword = password
        pendingCountryCode = countryCode
    }

    fun savePendingPhone(countryCode: String, phone: String) {
        setPendingCredentials(countryCode, phone)
        updateTimestamp()
    }

    fun updateTimestamp() {
        lastUpdateTime = System.currentTimeMillis()
    }

    /**
     * Joins the pending values with a space after the code, e.g. pending code 44 and phone 12345
     * give "+44 12345".
     */
    fun getFullPhoneNumber(): String {
        return "+$pendingCountryCode $pendingPhone"
    }

    // '+', a country calling code, then 1 to 14 further digits
    private val phonePattern: Pattern = Pattern.compile(
        "\\+(9[976]\\d|8[987530]\\d|6[987]\\d|5[90]\\d|42\\d|3[875]\\d|" +
            "2[98654321]\\d|9[8543210]|8[6421]|6[6543210]|5[87654321]|" +
            "4[987654310]|3[9643210]|2[70]|7|1)\\d{1,14}\$"
    )

    /**
     * matches() requires the whole string to fit the pattern, so leading spaces or separators make
     * it fail.
     */
    fun isValidPhone(phone: String): Boolean {
        return phonePattern.matcher(phone).matches()
    }
}
