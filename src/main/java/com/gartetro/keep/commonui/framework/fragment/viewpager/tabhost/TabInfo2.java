/*
 * Describes one tab: its tag, the fragment class to create, an optional TabInfo and its arguments.
 * mergeArgs lets jump data be added after construction. The three-argument constructor leaves
 * tabInfo null.
 */
package com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class TabInfo2 {
    private TabInfo tabInfo;
    private Bundle args;

    private String tag;
    private Class<? extends Fragment> fragmentClass;

    public TabInfo2(String tag, Class<? extends Fragment> clz, Bundle args) {
        this.args = args;
        this.tag = tag;
        this.fragmentClass = clz;
    }

    public TabInfo2(String tagIdString, TabInfo tabInfo, Class<? extends Fragment> clz, Bundle args) {
        this.tabInfo = tabInfo;
        this.args = args;
        this.tag = tagIdString;
        this.fragmentClass = clz;
    }

    public TabInfo getTabInfo() {
        return tabInfo;
    }

    /**
     * If there are no args yet, the given bundle itself is adopted by reference. Otherwise its
     * entries are copied in, overwriting any keys that match.
     */
    public void mergeArgs(Bundle anotherArgs) {
        final Bundle args = this.args;
        if (args == null) {
            this.args = anotherArgs;
        } else {
            args.putAll(anotherArgs);
        }
    }

    public Bundle getArgs() {
        return args;
    }

    public String getTag() {
        return tag;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

}
