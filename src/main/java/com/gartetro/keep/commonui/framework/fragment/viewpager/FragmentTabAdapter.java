package com.gartetro.keep.commonui.framework.fragment.viewpager;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gartetro.keep.commonui.framework.fragment.viewpager.callback.JumpTarget;
import com.gartetro.keep.commonui.framework.fragment.viewpager.callback.VisibilityAware;
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.TabInfo2;
import com.gartetro.keep.commonui.widget.tab.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that makes one fragment per TabInfo2 and keeps it per position. Retained
 * fragments are detached when their page goes and attached again; others are removed. Pages
 * that are VisibilityAware hear when they become the shown page and when they stop being it.
 */
public class FragmentTabAdapter extends TabPagerAdapter {

    private final Context context;
    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private List<TabInfo2> tabs = new ArrayList<>();
    private FragmentTransaction transaction;
    private Fragment primaryFragment;
    private Fragment visibleFragment;
    private boolean retainFragments = true;
    private boolean visible = true;

    public FragmentTabAdapter(Context context, FragmentManager fm) {
        this.context = context;
        this.fragmentManager = fm;
    }

    @Override
    public void setTabs(List<? extends TabInfo2> tabs) {
        this.tabs = new ArrayList<>(tabs);
        for (int i = 0; i < fragments.size(); i++) {
            getTransaction().remove(fragments.valueAt(i));
        }
        fragments.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return fragments.indexOfValue((Fragment) object) >= 0 ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public List<TabInfo2> getTabs() {
        return tabs;
    }

    @Override
    public int getTabPosition(String name) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getTag().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * Whether the pager as a whole is shown; the shown page follows it.
     */
    @Override
    public void setPagerVisible(boolean visible) {
        this.visible = visible;
        dispatchVisibility(primaryFragment, visible);
    }

    /**
     * PagerFragment passes isRetainTabs() here: retained fragments stay in the manager.
     */
    @Override
    public void setRetainFragments(boolean retain) {
        retainFragments = retain;
    }

    @Override
    public void setTabVisible(int position, boolean visible) {
        dispatchVisibility(fragments.get(position), visible);
    }

    /**
     * The arguments join the tab's own, so a page made later gets them; a page already made gets
     * them as a jump.
     */
    @Override
    public void setTabArguments(int position, Bundle arguments) {
        if (arguments == null || position >= tabs.size()) {
            return;
        }
        tabs.get(position).mergeArgs(arguments);
        Fragment fragment = fragments.get(position);
        if (fragment instanceof JumpTarget) {
            ((JumpTarget) fragment).handleJumpArgs(arguments);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateFragment(container, position);
    }

    public Fragment instantiateFragment(ViewGroup container, int position) {
        Fragment fragment = getCachedFragment(position);
        if (fragment == null) {
            fragment = createFragment(position);
            cacheFragment(position, fragment);
            getTransaction().add(container.getId(), fragment);
        } else if (shouldRetainFragments()) {
            getTransaction().attach(fragment);
        }
        if (fragment != primaryFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (shouldRetainFragments()) {
            getTransaction().detach(fragment);
        } else {
            getTransaction().remove(fragment);
            removeCachedFragment(position);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == primaryFragment) {
            return;
        }
        if (primaryFragment != null) {
            primaryFragment.setMenuVisibility(false);
            primaryFragment.setUserVisibleHint(false);
        }
        fragment.setMenuVisibility(true);
        fragment.setUserVisibleHint(true);
        primaryFragment = fragment;
    }

    /**
     * Runs the pending transaction now, then tells the pages about the change of shown page. A page
     * hears it here only once it is resumed; PagerFragment tells it on resume otherwise.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
        if (visibleFragment != primaryFragment) {
            dispatchVisibility(visibleFragment, false);
            if (primaryFragment != null && primaryFragment.isResumed()) {
                dispatchVisibility(primaryFragment, visible);
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    protected Fragment createFragment(int position) {
        TabInfo2 tab = tabs.get(position);
        return Fragment.instantiate(context, tab.getFragmentClass().getName(), tab.getArgs());
    }

    protected Fragment getCachedFragment(int position) {
        return fragments.get(position);
    }

    protected void cacheFragment(int position, Fragment fragment) {
        fragments.put(position, fragment);
    }

    protected void removeCachedFragment(int position) {
        fragments.remove(position);
    }

    protected FragmentTransaction getTransaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }

    protected boolean shouldRetainFragments() {
        return retainFragments;
    }

    /**
     * Each page hears a change of its visibility once: visibleFragment is the page last told it is
     * shown.
     */
    private void dispatchVisibility(Fragment fragment, boolean visible) {
        if (fragment == null || (fragment == visibleFragment) == visible) {
            return;
        }
        visibleFragment = visible ? fragment : null;
        if (fragment instanceof VisibilityAware) {
            ((VisibilityAware) fragment).setVisibleToUser(visible);
        }
    }
}
