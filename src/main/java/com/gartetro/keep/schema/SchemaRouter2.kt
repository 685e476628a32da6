/*
 * Resolves a schema string and opens the screen it names. openSchemaWithBundle first normalizes
 * the string through toKeepIntlSchema, then branches on isFragmentSchema. Fragment schemas get a
 * Fragment from Router, which ActivityLauncher starts with merged arguments. All other schemas are
 * routed directly, with a transition animation chosen through KRouter. A failed direct route falls
 * back to an outside web view for strings beginning with "http", and to an app-store update dialog
 * otherwise. The object holds no state, so calls are independent of each other.
 */
package com.gartetro.keep.schema

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.chenenyu.router.RouteCallback
import com.chenenyu.router.RouteResult
import com.chenenyu.router.Router
import com.gartetro.framework.KRouter
import com.gartetro.keep.activity.OutsideWebViewActivity
import com.gartetro.keep.common.utils.AppStoreLauncher
import com.gartetro.keep.commonui.utils.fromIndex
import com.gartetro.keep.commonui.widget.BaseDialog
import com.gartetro.keep.data.http.ApiConfig
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.utils.ActivityLauncher

object SchemaRouter2 {

    /**
     * Passes a null bundle, so the target gets only what the router and this object supply.
     */
    fun openSchema(context: Context, schema: String) {
        openSchemaWithBundle(context, schema, null)
    }

    fun openSchemaWithBundle(context: Context, schema: String, bundle: Bundle?) {
        val intlSchema = toKeepIntlSchema(schema)
        if (isFragmentSchema(intlSchema)) {
            val uri = Uri.parse(intlSchema)
            val lastPathSegment = uri.lastPathSegment ?: ""
            // For path-id schemas, the id segment is replaced by the ":lastPathId" placeholder so
            // Router can match one pattern, and the real id is passed separately as an argument.
            // For example, path "/list/42/" trims to "/list/42" and idStart becomes 6, giving
            // "/list/:lastPathId/" with the trailing slash and the query kept.
            val finalSchema = if (isPathIdSchema(intlSchema) && !TextUtils.isEmpty(lastPathSegment)) {
                val encodedPath = uri.encodedPath ?: ""
                val trimmedPath = encodedPath.trimEnd('/')
                val idStart = trimmedPath.lastIndexOf('/') + 1
                uri.buildUpon()
                    .encodedPath(trimmedPath.substring(0, idStart) + ":lastPathId" + encodedPath.substring(trimmedPath.length))
                    .build().toString()
            } else {
                intlSchema
            }
            // A null fragment means no route matched; then nothing is opened and no fallback runs.
            val fragment = Router.build(finalSchema).getFragment(context)
            if (fragment != null) {
                val args = (fragment as Fragment).arguments ?: Bundle()
                bundle?.let {
                    args.putAll(it)
                }
                // This is written after the caller's bundle, so it overrides any "lastPathId" the
                // caller passed. For schemas that are not path-id schemas, it still carries the
                // last path segment, or an empty string.
                args.putString("lastPathId", lastPathSegment)
                ActivityLauncher.startFragment(context, fragment.javaClass, args)
            }
        } else {
            // KRouter picks an animation index for the schema, and fromIndex turns it into open
            // and exit animations.
            val animType = KRouter.instance.getAnimationForSchema(intlSchema)
            val keepAnimation = fromIndex(animType)
            Router.build(intlSchema).anim(keepAnimation.openAnim, keepAnimation.exitAnim)
                .with(bundle)
                .go(context, object : RouteCallback {
                    override fun callback(result: RouteResult, uri: android.net.Uri?, message: String?) {
                        if (result == RouteResult.FAILED) {
                            // The check uses the caller's original string, not the normalized one,
                            // so the web view receives the URL exactly as it was given.
                            if (schema.startsWith("http")) {
                                startOutsideWebView(context, schema)
                            } else {
                                showUpdateDialog(context)
                            }
                        }
                    }
                })
        }
    }

    // Maps web host URLs and the app's other schemes onto the keepintl scheme
    private fun toKeepIntlSchema(schema: String): String {
        val originSchema = Uri.parse(schema)
        val query = originSchema.encodedQuery
        // Rebuilds the URI without its query, so the base-URL replacement only touches scheme,
        // host, path and fragment; the raw encoded query is attached again afterwards.
        val rawUri = Uri.Builder()
            .scheme(originSchema.scheme)
            .authority(originSchema.authority)
            .path(originSchema.path)
            .fragment(originSchema.fragment).build()
        val rawSchema = rawUri?.toString()
        val finalSchema = rawSchema?.replace(ApiConfig.getBaseUrl(), "keepintl://") ?: ""
        val finalUri = Uri.parse(finalSchema).buildUpon().encodedQuery(query).build()
        val scheme = finalUri.scheme
        if (!TextUtils.isEmpty(scheme) && isInternalScheme(scheme)) {
            return finalUri.buildUpon().scheme("keepintl").build()?.toString() ?: ""
        }
        // A string whose rebuilt form does not have an internal scheme, such as a foreign http
        // URL, is returned untouched rather than in its rebuilt form.
        return schema
    }

    private fun startOutsideWebView(context: Context, url: String) {
        val bundle = OutsideWebViewActivity.buildArguments(url, false)
        ActivityLauncher.startActivity(context, OutsideWebViewActivity::class.java, bundle)
    }

    // Schemas that are routed to a fragment shown in a container activity
    private fun isFragmentSchema(schema: String): Boolean {
        // Matching is by prefix, so any schema starting with one of these strings counts as a
        // fragment schema, whatever path or query follows.
        return schema.startsWith("keepintl://friend/add/")
                || schema.startsWith("keepintl://friends")
                || schema.startsWith("keepintl://friends/add")
                || schema.startsWith("keepintl://notifications")
                || schema.startsWith("keepintl://about")
                || schema.startsWith("keepintl://settings")
                || schema.startsWith("keepintl://training_reminder")
                || schema.startsWith("keepintl://user/list/")
                || schema.startsWith("keepintl://friends/list")
                || schema.startsWith("keepintl://training_privacy")
                || schema.startsWith("keepintl://entry")
                || schema.startsWith("keepintl://entries")
                || schema.startsWith("keepintl://music/list/")
                || schema.startsWith("keepintl://meditation/list")
                || schema.startsWith("keepintl://account")
                || schema.startsWith("keepintl://comments")
    }

    // Schemas whose last path segment is passed to the fragment as "lastPathId"
    private fun isPathIdSchema(schema: String): Boolean {
        return schema.startsWith("keepintl://user/list/")
                || schema.startsWith("keepintl://friend/add/")
                || schema.startsWith("keepintl://music/list/")
    }

    private fun showUpdateDialog(context: Context) {
        BaseDialog.ConfirmDialogBuilder(context)
            .setTitle(R.string.update_latest_version)
            .setPositiveText(R.string.intl_download)
            .setNegativeText(R.string.may_be_later)
            .setOnPositiveClickListener(object : BaseDialog.ConfirmDialogListener {
                override fun onClick(dialog: BaseDialog) {
                    AppStoreLauncher.openAppStore(context)
                }
            }).build().show()
    }

    fun isInternalScheme(scheme: String?): Boolean {
        if (TextUtils.isEmpty(scheme)) return false
        return when (scheme) {
            "keepintl" -> true
            "keepyogaintl" -> true
            "womenfitness" -> true

            else -> false
        }
    }
}
