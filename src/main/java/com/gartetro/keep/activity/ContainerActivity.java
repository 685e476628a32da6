/*
 * Hosts one fragment whose class comes from the intent extra "ARGUMENT_FRAGMENT_CLASS".
 * getCurrentFragment creates that fragment on first use and gives it the intent extras as
 * arguments. After recreation, onCreate picks up the restored fragment instead. That single
 * fragment then receives back presses when it implements BackHandler, receives activity results,
 * and is reported to PageTracker on each resume.
 */
package com.gartetro.keep.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.gartetro.keep.commonui.base.BaseFragmentActivity;
import com.gartetro.keep.commonui.utils.ActivityStyleUtils;
import com.gartetro.keep.page.PageInfoFactory;
import com.gartetro.keep.page.PageTracker;
import com.gartetro.keep.utils.ActivityLauncher;

public class ContainerActivity extends BaseFragmentActivity {
    protected Fragment contentFragment;

    @Override
    protected void onCreate(Bundle bundle) {
        // Runs before super.onCreate, so an override of applyWindowStyle acts before the base
        // class sets up the activity.
        applyWindowStyle();
        super.onCreate(bundle);
        if (bundle != null) {
            // Recreated: the base keeps the restored fragment, so that one is used for back
            // presses, results and tracking.
            this.contentFragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
        }
        ActivityStyleUtils.applyStyle(this);
    }

    /**
     * Subclasses override this to change the window flags or to skip them.
     */
    protected void applyWindowStyle() {
        ActivityStyleUtils.applyWindowFlags(this);
    }

    // Lazily instantiates the fragment class passed in the intent extras
    @Override
    @NonNull
    protected Fragment getCurrentFragment() {
        if (this.contentFragment == null) {
            // If the intent has no extras at all, getExtras returns null and this line throws
            // NullPointerException before the check below.
            Class cls = (Class) getIntent().getExtras().getSerializable("ARGUMENT_FRAGMENT_CLASS");
            if (cls == null) {
                throw new IllegalArgumentException("should specify ARGUMENT_FRAGMENT_CLASS");
            }
            try {
                // The class needs an accessible no-argument constructor; a failed construction, or
                // a class that is not a Fragment, ends in the IllegalArgumentException below.
                this.contentFragment = (Fragment) cls.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("should specify ARGUMENT_FRAGMENT_CLASS as a Fragment");
            }
            // The launcher's bundle becomes the fragment's arguments.
            this.contentFragment.setArguments(getIntent().getExtras());
        }
        return this.contentFragment;
    }

    @Override
    public void onBackPressed() {
        // Uses the getter rather than the field, so a back press that comes before the fragment
        // exists still creates it.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof BackHandler) {
            ((BackHandler) currentFragment).handleBack(this);
        } else {
            // Without a BackHandler the activity simply closes.
            ActivityLauncher.finishActivity(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Uses the field, so a result that arrives before the fragment has been created is not
        // forwarded.
        Fragment fragment = this.contentFragment;
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Fragment fragment = this.contentFragment;
        if (fragment != null) {
            // Runs on every resume, including returns from other screens, and is skipped until the
            // fragment exists.
            PageTracker.INSTANCE.track(PageInfoFactory.INSTANCE.createFor(fragment));
        }
    }
}
