/*
 * Base fragment that writes a verbose log line for each lifecycle step, tagged
 * "FRAGMENT_LIFECYCLE" and prefixed with the runtime class name so that subclasses can be told
 * apart. Every override except onCreateView calls super first, so the line is logged after the
 * step has run. It also makes getContext return the host activity, and initHeader sets a title
 * bar's text and makes its left icon close the activity.
 */
package com.gartetro.keep.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.gartetro.keep.commonui.widget.CustomTitleBarItem;
import com.gartetro.keep.logger.KeepLogger;
import com.gartetro.keep.utils.ActivityLauncher;

@Deprecated
public class LifecycleLogFragment extends Fragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getClass() gives the concrete subclass, not this base class.
        KeepLogger.verbose("FRAGMENT_LIFECYCLE", getClass().getName() + ": onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        KeepLogger.verbose("FRAGMENT_LIFECYCLE", getClass().getName() + ": onCreate");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Logged before super runs; the view super returns is passed through unchanged, so
        // subclasses that need a view must inflate their own.
        KeepLogger.verbose("FRAGMENT_LIFECYCLE", getClass().getName() + ": onCreateView");
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        KeepLogger.verbose("FRAGMENT_LIFECYCLE", getClass().getName() + ": onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        KeepLogger.verbose("FRAGMENT_LIFECYCLE", getClass().getName() + ": onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        KeepLogger.verbose("FRAGMENT_LIFECYCLE", getClass().getName() + ": onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        KeepLogger.verbose("FRAGMENT_LIFECYCLE", getClass().getName() + ": onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeepLogger.verbose("FRAGMENT_LIFECYCLE", getClass().getName() + ": onDestroy");
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }

    protected void initHeader(CustomTitleBarItem customTitleBarItem, @StringRes int titleRes) {
        // getString needs the fragment to be attached, so call this only after onAttach.
        customTitleBarItem.setTitle(getString(titleRes));
        // getActivity is read when the click happens, so the activity that is attached at that
        // moment is the one finished.
        customTitleBarItem.getLeftIcon().setOnClickListener(view -> ActivityLauncher.finishActivity(getActivity()));
    }
}
