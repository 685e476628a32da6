/*
 * Account contract shared across modules. As an IService it can be requested from
 * KRouter.createService, which finds it under the simple name AccountService. Callers can observe
 * login with an Observer tied to a Context or a Fragment, or register AccountListener callbacks.
 * signIn and signOut also take an optional listener.
 */
package com.gartetro.framework.services

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.gartetro.framework.IService

interface AccountService: IService {
    fun observeLogin(context: Context?, observer: Observer<Meta>)
    fun observeLoginInFragment(fragment: Fragment, observer: Observer<Meta>)
    fun addListener(listener: AccountListener)
    fun removeListener(listener: AccountListener)
    fun signIn(context: Context, listener: AccountListener? = null)
    fun signOut(context: Context, listener: AccountListener? = null)
    fun signUp(context: Context)
    fun requestLogin(context: Context)
    /**
     * getUserId must return a non-null String, while getMeta may return null.
     */
    fun getUserId(): String
    fun getMeta(): Meta?
}
