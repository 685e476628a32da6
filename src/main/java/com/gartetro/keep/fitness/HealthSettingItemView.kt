/*
 * Shows a labelled row with either an activate button or a status label, switched by a granted
 * flag. A tap on the button runs whatever callback was last stored through updatePermission.
 */
package com.gartetro.keep.fitness

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.gartetro.keep.coins.CoinsEventType
import com.gartetro.keep.coins.report
import com.gartetro.keep.common.extensions.unwrapContext
import com.gartetro.keep.featurebase.R

class HealthSettingItemView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private var activateCallback: (() -> Unit)? = null
    private var permissionGranted = false

    init {
        LayoutInflater.from(context).inflate(R.layout.itemview_health_setting, this)
        findViewById<TextView>(R.id.activateButton).setOnClickListener {
            activateCallback?.invoke()
        }
    }

    private fun setPermissionGranted(granted: Boolean) {
        permissionGranted = granted
        // The view changes are posted and read the field when they run. If several updates come in
        // quickly, each posted runnable applies the latest value.
        post {
            if (permissionGranted) {
                findViewById<TextView>(R.id.activateButton).visibility = View.GONE
                findViewById<TextView>(R.id.statusLabel).visibility = View.VISIBLE
                // A coins event is reported on every granted update, including repeats. The
                // activity argument is null when the context does not unwrap to a
                // FragmentActivity.
                report(CoinsEventType.ACTIVE_DASHBOARD, context.unwrapContext() as? FragmentActivity)
            } else {
                findViewById<TextView>(R.id.activateButton).visibility = View.VISIBLE
                // INVISIBLE keeps the label's space in the layout, so the row does not shift.
                findViewById<TextView>(R.id.statusLabel).visibility = View.INVISIBLE
            }
        }
    }

    fun updatePermission(granted: Boolean, callback: (() -> Unit)? = null) {
        setPermissionGranted(granted)
        // A null callback keeps the earlier one, so refresh-only calls cannot clear the activate
        // action.
        if (callback != null) {
            activateCallback = callback
        }
    }

    fun setLabel(@StringRes labelRes: Int) {
        findViewById<TextView>(R.id.label).setText(labelRes)
    }
}
