package com.gartetro.keep.share

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.gartetro.keep.common.utils.FileUriHelper
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.featurebase.R
import com.gartetro.keepshare.ShareLogParams
import com.gartetro.keepshare.ShareUtils
import java.io.File

/**
 * Builds the share picture page from the extras SharePictureActivity's launchers set: the picture
 * (a file), the card labels, and the subject the share is logged under.
 */
object ShareHelper {

    fun createFragment(context: Context, extras: Bundle): BaseFragment2 {
        val fragment = SharePictureFragment()
        fragment.arguments = Bundle(extras)
        return fragment
    }
}

/**
 * Shows the picture with the card's labels under it; the share button opens the share sheet with
 * the picture.
 */
class SharePictureFragment : BaseFragment2() {

    override fun getLayoutId(): Int = R.layout.fragment_share_picture

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // A long picture is the whole page, a short one what was on screen; the cards carry one image.
        val path = listOf("intent.key.long.file.path", "intent.key.short.file.path", "image_path")
            .mapNotNull { args.getString(it) }.firstOrNull { it.isNotEmpty() }
        val labels = listOf("param_label1", "param_label2", "param_label3").mapNotNull { args.getString(it) }
        val labelView = contentView.findViewById<TextView>(R.id.share_picture_labels)
        labelView.text = labels.joinToString("\n")
        labelView.visibility = if (labels.isEmpty()) View.GONE else View.VISIBLE
        if (path == null) {
            return
        }
        contentView.findViewById<KeepImageView>(R.id.share_picture_image).loadUrl(path)
        contentView.findViewById<View>(R.id.share_picture_button).setOnClickListener {
            val activity = requireActivity()
            val logParams = ShareLogParams.Builder()
                .setSubject(args.getString("intent.key.subject") ?: "")
                .setSubjectId(args.getString("intent.key.subject.id"))
                .build()
            ShareUtils.share(activity, ShareUtils.Builder(activity)
                .setImage(FileUriHelper.getFileUri(activity, File(path)))
                .setText("")
                .setUrl(null)
                .setLogParams(logParams))
        }
    }
}
