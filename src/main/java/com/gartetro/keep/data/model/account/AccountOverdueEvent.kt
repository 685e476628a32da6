package com.gartetro.keep.data.model.account

/**
 * 账户欠费的事件
 */
class AccountOverdueEvent
