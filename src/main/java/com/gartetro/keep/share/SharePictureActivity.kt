/*
 * Starts SharePictureActivity through companion launchers that each pack a different set of string
 * extras. launchPicture puts a subject, an id and two file paths, adds a new-task flag when
 * needed, and calls startActivity itself. The two card launchers put a card number, the subject
 * and any non-null image path and labels into an Intent and pass it to ActivityLauncher. On
 * creation the activity hands its whole extras bundle to ShareHelper.createFragment and shows the
 * fragment it returns.
 */
package com.gartetro.keep.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.utils.ActivityLauncher

class SharePictureActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The double-bang throws if the activity is started with no extras; each launcher below
        // adds at least the subject.
        showFragment(ShareHelper.createFragment(this, intent.extras!!))
    }

    companion object {

        fun launchPicture(context: Context, subject: String, subjectId: String, shortFilePath: String, longFilePath: String) {
            val intent = Intent(context, SharePictureActivity::class.java)
            if (context !is Activity) {
                // Android requires the new-task flag when an activity is started from a
                // non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            intent.putExtra("intent.key.subject", subject)
            intent.putExtra("intent.key.subject.id", subjectId)
            intent.putExtra("intent.key.long.file.path", longFilePath)
            intent.putExtra("intent.key.short.file.path", shortFilePath)

            context.startActivity(intent)
        }

        fun launchCardTwo(context: Context, imagePath: String?, label1: String?, label2: String?,
                          label3: String?, subject: String) {
            // This Intent only carries extras; ActivityLauncher is given it together with the
            // target class.
            val bundle = Intent()
            // The card number, 2 here and 3 in launchCardThree, is the only difference between the
            // two launchers.
            bundle.putExtra("use_cardview", 2)
            bundle.putExtra("intent.key.subject", subject)

            // Null arguments are left out, so their keys are absent rather than mapped to null.
            if (imagePath != null) {
                bundle.putExtra("image_path", imagePath)
            }
            if (label1 != null) {
                bundle.putExtra("param_label1", label1)
            }
            if (label2 != null) {
                bundle.putExtra("param_label2", label2)
            }
            if (label3 != null) {
                bundle.putExtra("param_label3", label3)
            }
            ActivityLauncher.startActivity(context, SharePictureActivity::class.java, bundle)
        }

        fun launchCardThree(context: Context, imagePath: String?, label1: String?, label2: String?,
                            label3: String?, subject: String) {
            val bundle = Intent()
            bundle.putExtra("use_cardview", 3)
            bundle.putExtra("intent.key.subject", subject)

            if (imagePath != null) {
                bundle.putExtra("image_path", imagePath)
            }
            if (label1 != null) {
                bundle.putExtra("param_label1", label1)
            }
            if (label2 != null) {
                bundle.putExtra("param_label2", label2)
            }
            if (label3 != null) {
                bundle.putExtra("param_label3", label3)
            }
            ActivityLauncher.startActivity(context, SharePictureActivity::class.java, bundle)
        }
    }
}
