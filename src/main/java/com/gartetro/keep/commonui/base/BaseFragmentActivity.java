/*
 * Sets the layout from getLayoutId, then on a fresh start puts the subclass's fragment into the
 * container that getFragmentContainerId names. Subclasses can override both to use their own
 * layout and container id.
 */
package com.gartetro.keep.commonui.base;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.gartetro.keep.commonui.R;

/**
 * Activity that shows the single fragment getCurrentFragment gives in its layout's fragment container.
 */
public abstract class BaseFragmentActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // On a restored start the fragment manager brings back the fragment it held, so adding
        // another here would stack two fragments in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(getFragmentContainerId(), getCurrentFragment())
                    .commit();
        }
    }

    @NonNull
    protected abstract Fragment getCurrentFragment();

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.ui_framework__activity_base;
    }

    @IdRes
    protected int getFragmentContainerId() {
        return R.id.ui_framework__fragment_container;
    }
}
