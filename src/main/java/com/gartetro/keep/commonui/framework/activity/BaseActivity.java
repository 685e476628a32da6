/*
 * Hosts one fragment at a time in a fixed container. The showFragment overloads all end in
 * showFragmentWithAnim, which replaces whatever is in the container and records the new fragment
 * in currentFragment. That field is the only route by which new intents and key presses reach the
 * fragment, so it has to keep pointing at the fragment being shown.
 */
package com.gartetro.keep.commonui.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.AnimRes;
import androidx.fragment.app.FragmentTransaction;

import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.base.BaseCompatActivity;
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2;

public class BaseActivity extends BaseCompatActivity {

    protected BaseFragment2 currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the overridable getLayoutId, so any replacement layout must still
        // contain the fragment container id, or the replace transaction has no view to attach to.
        setContentView(getLayoutId());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (currentFragment != null) {
            currentFragment.onNewIntent(intent);
        }
    }

    protected void showFragment(BaseFragment2 fragment) {
        showFragmentWithArgs(fragment, null, false);
    }

    protected void showFragmentWithArgs(BaseFragment2 fragment, Bundle arguments, boolean addToBackStack) {
        showFragmentWithAnim(fragment, arguments, addToBackStack, 0, 0);
    }

    protected void showFragmentWithAnim(BaseFragment2 fragment, Bundle arguments, boolean addToBackStack, @AnimRes int enterAnim, @AnimRes int exitAnim) {
        // Does nothing once the activity is finishing, so no transaction is committed and
        // currentFragment keeps its previous value.
        if (isFinishing()) {
            return;
        }
        // Assigned before the commit, and commit runs asynchronously, so currentFragment already
        // reports the new fragment while the transaction is still pending.
        currentFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        if (enterAnim != 0 || exitAnim != 0) {
            // The enter animation plays when the fragment is shown, and exitAnim is used as the
            // pop-exit animation, which plays when this fragment is popped off the back stack; the
            // other two slots get no animation.
            transaction.setCustomAnimations(enterAnim, 0, 0, exitAnim);
        }
        transaction.replace(R.id.ui_framework__fragment_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }


    protected int getLayoutId() {
        return R.layout.ui_framework__activity_base;
    }

    public BaseFragment2 getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first, and the default activity handling runs only when there
        // is no fragment or the fragment returns false.
        return (currentFragment != null && currentFragment.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }
}
