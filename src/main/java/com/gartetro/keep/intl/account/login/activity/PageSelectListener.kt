/*
 * Callback that receives the position of a selected page.
 */
package com.gartetro.keep.intl.account.login.activity

interface PageSelectListener{

    fun onPageSelected(position:Int)
}
