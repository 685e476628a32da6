/*
 * Variant of the pager fragment that uses the tab-host layout. Its fragment_container view serves
 * as the TabContainer, and TabFragmentAdapter adds, shows and hides child fragments in it.
 */
package com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.pager;

import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.BaseTabFragment;
import com.gartetro.keep.commonui.widget.tab.TabContainer;
import com.gartetro.keep.commonui.widget.tab.TabPagerAdapter;

public abstract class TabHostPagerFragment extends BaseTabFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.ui_framework__fragment_common_pager_tab;
    }

    @Override
    protected TabContainer createTabContainer() {
        // This cast throws if the layout's fragment_container view does not implement
        // TabContainer.
        return (TabContainer) findViewById(R.id.fragment_container);
    }

    @Override
    public TabPagerAdapter createAdapter() {
        return new TabFragmentAdapter(getContext(), getChildFragmentManager());
    }
}
