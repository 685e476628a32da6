/*
 * Shows one badge from the Serializable stored in its arguments under "intent.key.badge.data",
 * which newInstance sets by passing the caller's extras through as they are. The date line depends
 * on whether the badge is achieved. The link button is filled and made visible only for a badge
 * that has a link.
 */
package com.gartetro.keep.setting.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.data.model.person.BadgesWallEntity
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.utils.ActivityLauncher

/**
 * One badge: picture, name, description, when it was achieved, and the link it offers.
 */
class BadgeDetailFragment : BaseFragment2() {

    override fun getLayoutId(): Int = R.layout.fragment_badge_detail

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        // A missing argument, or one of another type, returns early and leaves the layout as
        // inflated with no badge data.
        val badge = arguments?.getSerializable("intent.key.badge.data") as? BadgesWallEntity.BadgeData ?: return
        val titleBar = contentView.findViewById<CustomTitleBarItem>(R.id.titleBarBadgeDetail)
        titleBar.setTitle(badge.name)
        titleBar.leftIcon.setOnClickListener { ActivityLauncher.finishActivity(activity) }
        contentView.findViewById<KeepImageView>(R.id.imgBadgeDetail).loadUrlWithPlaceholder(badge.picture, R.drawable.img_badge_default)
        contentView.findViewById<TextView>(R.id.textBadgeDetailName).text = badge.name
        contentView.findViewById<TextView>(R.id.textBadgeDetailDesc).text = badge.desc
        // Achieved: achievedDate is formatted into badge_achieved_on. Otherwise the fixed
        // badge_not_achieved text is shown.
        contentView.findViewById<TextView>(R.id.textBadgeDetailDate).text = if (badge.isAchieved) {
            getString(R.string.badge_achieved_on, badge.achievedDate)
        } else {
            getString(R.string.badge_not_achieved)
        }
        // TextUtils.isEmpty counts null as empty, so a null link also leaves the button untouched.
        if (!TextUtils.isEmpty(badge.link)) {
            contentView.findViewById<Button>(R.id.btnBadgeDetailLink).apply {
                visibility = View.VISIBLE
                text = badge.linkDesc
                setOnClickListener { SchemaRouter2.openSchema(context, badge.link) }
            }
        }
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun newInstance(context: Context, extras: Bundle?): BadgeDetailFragment {
            // The context is not read; extras must already hold the badge under the key above.
            return BadgeDetailFragment().apply { arguments = extras }
        }
    }
}
