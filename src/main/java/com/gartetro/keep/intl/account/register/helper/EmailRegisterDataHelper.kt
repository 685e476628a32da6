/*
 * Holds an email and password on one lazily created shared instance, and both start as empty
 * strings.
 */
package com.gartetro.keep.intl.account.register.helper

class EmailRegisterDataHelper private constructor() {
    var email: String? = ""
    var password: String? = ""

    companion object {
        val Instance: EmailRegisterDataHelper by lazy { EmailRegisterDataHelper() }
    }
}
