/*
 * Opens the profile editing screen under a settings title; it is registered as a router page and
 * shows a UserProfileFragment as its only content.
 */
package com.gartetro.keep.intl.account.profile;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.chenenyu.router.annotation.Route;
import com.gartetro.framework.annotation.Page;
import com.gartetro.keep.common.utils.StringUtils;
import com.gartetro.keep.commonui.framework.activity.BaseTitleActivity;
import com.gartetro.keep.featurebase.R;

@Route("keepintl://profile/edit")
@Page
public class UserProfileActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is created with no arguments and becomes the activity's current fragment
        // before it is shown.
        currentFragment = (UserProfileFragment) Fragment.instantiate(this, UserProfileFragment.class.getName(), null);
        showFragment(currentFragment);
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.intl_settings);
    }
}
