package com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost;

import android.os.Bundle;
import android.view.View;

import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.framework.fragment.viewpager.PagerFragment;
import com.gartetro.keep.commonui.widget.tab.PagerSlidingTabStrip;

/**
 * A PagerFragment whose tabs show in the layout's PagerSlidingTabStrip (id "tabs"), when it has
 * one. Subclasses style the strip in setupTabStrip before it builds its tab views.
 */
public abstract class BaseTabFragment extends PagerFragment {

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        if (tabStrip != null) {
            setupTabStrip(tabStrip);
            setupTabBar(tabStrip);
        }
    }

    protected void setupTabStrip(PagerSlidingTabStrip tabStrip) {
    }

    public void setSwipeEnabled(boolean enabled) {
        setCanScroll(enabled);
    }

    /**
     * With lazy loading off, a view pager keeps every tab's page made, not only its neighbours.
     */
    public void setLazyLoadEnabled(boolean enabled) {
        int tabCount = tabItems == null ? 0 : tabItems.size();
        setOffscreenLimit(enabled ? 1 : Math.max(1, tabCount - 1));
    }

    /**
     * Kept-alive tab fragments stay in the fragment manager when their tab is left.
     */
    public void setKeepAlive(boolean keepAlive) {
        getTabAdapter().setRetainFragments(keepAlive);
    }
}
