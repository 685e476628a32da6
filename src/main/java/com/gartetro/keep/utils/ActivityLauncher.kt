package com.gartetro.keep.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.gartetro.keep.activity.ContainerActivity
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.webview.WebViewFragment

/**
 * Starts the app's screens: an activity class with a bundle of extras or with a prepared intent
 * (whose flags the caller sets), or a fragment class shown in the container activity, which gets the
 * bundle as the fragment's arguments.
 */
object ActivityLauncher {

    /**
     * A context that is not an activity starts the screen in a new task.
     */
    @JvmStatic
    @JvmOverloads
    fun startActivity(context: Context, clazz: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(context, clazz)
        bundle?.let { intent.putExtras(it) }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun startActivity(context: Context, clazz: Class<*>, intent: Intent) {
        context.startActivity(intent.setClass(context, clazz))
    }

    @JvmStatic
    fun startActivityForResult(activity: Activity, clazz: Class<*>, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(activity, clazz)
        bundle?.let { intent.putExtras(it) }
        activity.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun startActivityForResult(activity: Activity, clazz: Class<*>, intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent.setClass(activity, clazz), requestCode)
    }

    @JvmStatic
    fun startActivityForResult(fragment: Fragment, clazz: Class<*>, intent: Intent, requestCode: Int) {
        fragment.startActivityForResult(intent.setClass(fragment.requireContext(), clazz), requestCode)
    }

    @JvmStatic
    @JvmOverloads
    fun startFragment(context: Context, clazz: Class<out Fragment>, args: Bundle? = null) {
        val intent = containerIntent(context, clazz, args)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun startFragmentForResult(fragment: Fragment, clazz: Class<out Fragment>, args: Bundle?, requestCode: Int) {
        fragment.startActivityForResult(containerIntent(fragment.requireContext(), clazz, args), requestCode)
    }

    /** Opens the web page with the given title in the container. */
    @JvmStatic
    fun openWebPage(context: Context, url: String, @StringRes title: Int) {
        val args = Bundle()
        args.putString("ARGUMENT_WEB_VIEW_URL", url)
        args.putInt("ARGUMENT_WEB_TOOLBAR_TITLE", title)
        startFragment(context, WebViewFragment::class.java, args)
    }

    /**
     * Closes the screen with the back animation, the reverse of the default open animation.
     */
    @JvmStatic
    fun finishActivity(activity: Activity?) {
        activity ?: return
        activity.finish()
        activity.overridePendingTransition(R.anim.open_main, R.anim.close_next)
    }

    private fun containerIntent(context: Context, clazz: Class<out Fragment>, args: Bundle?): Intent {
        val intent = Intent(context, ContainerActivity::class.java)
        args?.let { intent.putExtras(it) }
        return intent.putExtra("ARGUMENT_FRAGMENT_CLASS", clazz)
    }
}
