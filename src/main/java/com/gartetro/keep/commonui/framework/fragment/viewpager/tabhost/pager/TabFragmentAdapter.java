/*
 * Fragment adapter that reuses cached fragments per position and swaps them on a
 * FragmentTransaction. When fragments are retained, pages are added once and afterwards only shown
 * or hidden. Otherwise each page replaces the container's content and its cache entry is dropped
 * on destroy.
 */
package com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.pager;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gartetro.keep.commonui.framework.fragment.viewpager.FragmentTabAdapter;

public class TabFragmentAdapter extends FragmentTabAdapter {

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateFragment(container, position);
    }

    public TabFragmentAdapter(Context context, FragmentManager fm) {
        super(context, fm);
    }

    @Override
    public Fragment instantiateFragment(ViewGroup container, int position) {
        // A cache miss creates the fragment and caches it before the transaction. This is how a
        // new fragment is told apart from a reused one.
        Fragment fragment = getCachedFragment(position);
        boolean isNewFragment = false;
        if (fragment == null) {
            fragment = createFragment(position);
            cacheFragment(position, fragment);
            isNewFragment = true;
        }

        FragmentTransaction transaction = getTransaction();
        if (shouldRetainFragments()) {
            if (isNewFragment) {
                transaction.add(container.getId(), fragment);
            } else {
                transaction.show(fragment);
            }
        } else {
            // Without retention, replace swaps out whatever fragment is in the container, whether
            // the page is new or cached.
            transaction.replace(container.getId(), fragment);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        FragmentTransaction transaction = getTransaction();
        // Retained fragments stay cached and are only hidden, so the next instantiateItem shows
        // the same instance again.
        if (shouldRetainFragments()) {
            transaction.hide(fragment);
        } else {
            transaction.remove(fragment);
            removeCachedFragment(position);
        }
    }

}
