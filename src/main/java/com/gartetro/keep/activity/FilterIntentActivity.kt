package com.gartetro.keep.activity

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountService
import com.gartetro.framework.services.Meta
import com.gartetro.framework.services.SimpleAccountListener
import com.gartetro.keep.domain.utils.ErrorLogger
import com.gartetro.keep.intl.analytics.Analytics
import com.gartetro.keep.schema.SchemaRouter2

class FilterIntentActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured now because the link is opened only after login succeeds.
        val uri: Uri? = intent.data
        Analytics.logHighPriorityEvent("external_launch", mapOf("from" to "others"))
        // transparent full-size placeholder view
        val frameLayout = LinearLayout(this)
        frameLayout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        frameLayout.setBackgroundColor(Color.TRANSPARENT)
        setContentView(frameLayout)

        val accountService = KRouter.createService(AccountService::class.java)
        accountService?.signIn(this, DeepLinkAccountListener(this, uri))

        // Finishes at once; the listener keeps its own context to open the link later.
        finish()
    }

    class DeepLinkAccountListener(context: Context, private val uri: Uri?) : SimpleAccountListener(context) {

        override fun onLoggedIn(context: Context, info: Meta) {
            try {
                // Null links and internal schemes are skipped; any other scheme goes to the schema
                // router.
                if (null == uri || isHandledScheme(uri)) {
                    return
                }
                SchemaRouter2.openSchema(context, uri.toString())
            } catch (throwable: Throwable) {
                ErrorLogger.logException(throwable)
            }
        }

        private fun isHandledScheme(uri: Uri): Boolean {
            return SchemaRouter2.isInternalScheme(uri.scheme)
        }
    }
}
