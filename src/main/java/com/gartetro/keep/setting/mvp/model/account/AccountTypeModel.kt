/*
 * Immutable pair of an account type's name and its enabled flag.
 */
package com.gartetro.keep.setting.mvp.model.account

class AccountTypeModel(val enabled: Boolean, val accountTypeName: String)
