package com.gartetro.framework.services

import android.content.Context
import android.os.Bundle
import com.gartetro.framework.IService

interface NavigationService: IService {
    /**
     * Navigate to url from a given context, with optional parameters.
     */
    fun navigate(context: Context, url: String?, parameters: Bundle? = null): Boolean

    /**
     * The return type is nullable, so callers must handle null as well as an empty list.
     */
    fun getMainTabs(): List<MainTab>?
}
