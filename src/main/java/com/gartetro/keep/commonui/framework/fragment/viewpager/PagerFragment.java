/*
 * Hosts a set of tab pages in a pager container and an adapter, and routes "jump" arguments to a
 * chosen tab. initViews parses jump arguments first, then builds the container and adapter,
 * attaches the tab list, and selects a saved, jump, default or first tab. Jump arguments parsed in
 * parseJumpArgs end up either merged into the matching TabInfo2 or passed to the adapter through
 * selectTabWithArgs. Only the outermost PagerFragment reports resume and pause as visibility to
 * its current tab.
 */
package com.gartetro.keep.commonui.framework.fragment.viewpager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.gartetro.keep.common.utils.CollectionUtils;
import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.framework.fragment.BaseFragment;
import com.gartetro.keep.commonui.framework.fragment.viewpager.callback.JumpTarget;
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.TabInfo2;
import com.gartetro.keep.commonui.framework.fragment.viewpager.utils.PagerJumpUtils;
import com.gartetro.keep.commonui.framework.scroller.ViewPagerScroller;
import com.gartetro.keep.commonui.view.CommonViewPager;
import com.gartetro.keep.commonui.widget.tab.TabContainer;
import com.gartetro.keep.commonui.widget.tab.TabController;
import com.gartetro.keep.commonui.widget.tab.TabPagerAdapter;
import com.gartetro.keep.commonui.widget.tab.container.ViewPagerTabContainer;

import java.util.ArrayList;
import java.util.List;

public abstract class PagerFragment extends BaseFragment implements JumpTarget {

    /**
     * Set only by parseJumpArgs. Holds the bundle for the next level of the jump, plus any
     * "JUMP_OPTION" config.
     */
    private Bundle jumpArgs;
    /**
     * Tag of the tab to jump to. It may stay null even after a successful parse.
     */
    private String jumpTabId;
    /**
     * Replaced by whatever list passes through attachTabItems, including null or empty lists.
     */
    public List<TabInfo2> tabItems = new ArrayList<>();
    private TabContainer tabPager;
    private TabPagerAdapter tabAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ui_framework__fragment_common_view_pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A nested PagerFragment skips this step, so visibility is dispatched from the top-level
        // pager only.
        if (!(getParentFragment() instanceof PagerFragment)) {
            dispatchVisibility(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!(getParentFragment() instanceof PagerFragment)) {
            dispatchVisibility(false);
        }
    }

    @Override
    @CallSuper
    protected void initViews(View view, Bundle savedInstanceState) {
        // This must run before attachTabItems and getDefaultTabIndex, because both read the jump
        // tab id it sets.
        parseJumpArgs(getArguments());

        // ViewPager
        final TabContainer tabContainer = createTabContainer();

        if (tabContainer == null) {
            throw new IllegalStateException("Can't find tab pager for PagerFragment!");
        }

        // The scroller is installed only when the container's view really is a ViewPager and the
        // subclass opts in through shouldUseViewPagerHelper.
        if (tabContainer.getView() instanceof ViewPager && shouldUseViewPagerHelper()) {
            ViewPagerScroller.installScroller(getActivity(), (ViewPager) tabContainer.getView());
        }
        this.tabPager = tabContainer;

        // Adapter
        this.tabAdapter = createAdapter();
        // The retain flag is set before the adapter is handed to the container.
        tabAdapter.setRetainFragments(isRetainTabs());
        tabPager.setAdapter(tabAdapter);

        final List<TabInfo2> tabs = attachTabItems(getTabItems());
        // With no tabs, no tab is selected at all.
        if (!CollectionUtils.isEmpty(tabs)) {
            tabAdapter.setTabs(tabs);
            // Switch to last tab when recreate.
            if (!restoreLastSelected(savedInstanceState)) {
                // Switch to the initial pager tab after fragment attached.
                selectTab(getDefaultTabIndex());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Before initViews, tabPager is null, so the saved value is the default tab index.
        outState.putInt("last_selected_item_pos", getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // A saved position is applied again here after view state restoration. initViews has
        // already applied it once.
        restoreLastSelected(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras from a new intent go through the same jump path as handleJumpArgs.
        applyJump(intent.getExtras());
    }

    @Override
    public void handleJumpArgs(Bundle args) {
        applyJump(args);
    }

    /**
     * Returns true only when a saved position other than the -1 fallback exists. For example, a
     * saved 2 selects tab 2 and returns true.
     */
    private boolean restoreLastSelected(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int lastSelectedItem = savedInstanceState.getInt("last_selected_item_pos", -1);
            if (lastSelectedItem != -1) {
                selectTab(lastSelectedItem);
                return true;
            }
        }
        return false;
    }

    private void applyJump(Bundle args) {
        // A jump happens only when parsing succeeds, a tab id is present and the adapter knows
        // that id. Any other case is silently ignored.
        if (parseJumpArgs(args)) {
            String tabId = getJumpTabId();
            if (tabId != null) {
                int tabIndex = indexOfTab(tabId);
                if (tabIndex >= 0) {
                    selectTabWithArgs(tabIndex, getJumpArgs());
                }
            }
        }
    }

    /**
     * Returns false and keeps the previous jump state when no jump index is found. Otherwise it
     * replaces both jump fields, using an empty bundle if none is built.
     */
    private boolean parseJumpArgs(Bundle args) {
        final PagerJumpUtils.JumpIndexModel jumpModel = PagerJumpUtils.extractJumpIndex(args);
        if (jumpModel == null) {
            return false;
        }

        Bundle bundle = PagerJumpUtils.createNextJumpBundle(jumpModel);
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (!TextUtils.isEmpty(jumpModel.getConfig())) {
            bundle.putString("JUMP_OPTION", jumpModel.getConfig());
        }
        this.jumpArgs = bundle;
        this.jumpTabId = jumpModel.getTabId();
        return true;
    }

    @SuppressWarnings("unused")
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        tabPager.addListener(listener);
    }

    /**
     * @param visible show or hide
     */
    public void setVisibleToUser(boolean visible) {
        tabAdapter.setPagerVisible(visible);
    }

    public void setOffscreenLimit(int limit) {
        // Only a ViewPagerTabContainer supports this; other containers ignore the limit.
        if (tabPager instanceof ViewPagerTabContainer) {
            ((ViewPagerTabContainer) tabPager).getViewPager().setOffscreenPageLimit(limit);
        }
    }

    public void selectTab(int newPosition) {
        selectTabWithArgs(newPosition, null);
    }

    public void selectTabWithArgs(int newPosition, Bundle args) {
        // Negative positions are ignored, which covers the -1 that indexOfTab returns for an
        // unknown tab.
        if (newPosition < 0) {
            return;
        }
        // The tab arguments are given to the adapter before the tab becomes current.
        setTabArgs(newPosition, args);
        tabPager.setCurrentItemSmoothly(newPosition, false);
    }

    public void setTabArgs(int position, Bundle args) {
        if (position < 0) {
            return;
        }
        tabAdapter.setTabArguments(position, args);
    }

    public int getCurrentItem() {
        // Before initViews this falls back to getDefaultTabIndex. With no adapter, indexOfTab
        // gives -1, so the result is 0.
        return tabPager != null ? tabPager.getCurrentItem() : getDefaultTabIndex();
    }

    protected final void setCanScroll(boolean canScroll) {
        if (tabPager != null) {
            tabPager.setCanScroll(canScroll);
        }
    }

    public void setSmoothScroll(boolean smooth) {
        if (tabPager instanceof ViewPagerTabContainer) {
            ((ViewPagerTabContainer) tabPager).getViewPager().setSmoothScroll(smooth);
        }
    }

    protected abstract List<TabInfo2> getTabItems();

    public void setTabItems(List<TabInfo2> tabInfos) {
        // Requires initViews to have run, since tabPager and tabAdapter are dereferenced. Jump
        // arguments are merged into the new items too.
        tabPager.clearViews();
        tabAdapter.setTabs(attachTabItems(tabInfos));
    }

    /**
     * Finding an initial pager tab for viewpager
     */
    private int getDefaultTabIndex() {
        // Priority is the jump tab, then getDefaultTabId, then 0. For example, an unknown jump id
        // and an unmatched default id give 0.
        final int jumpIndex = indexOfTab(getJumpTabId());
        if (jumpIndex >= 0) {
            return jumpIndex;
        }
        final int defaultIndex = indexOfTab(getDefaultTabId());
        if (defaultIndex >= 0) {
            return defaultIndex;
        }
        return 0;
    }

    private int indexOfTab(String tabId) {
        // Returns -1 while the adapter has not been created yet.
        return tabAdapter != null ? tabAdapter.getTabPosition(tabId) : -1;
    }

    private List<TabInfo2> attachTabItems(List<TabInfo2> rawItems) {
        final String jumpTabId = getJumpTabId();
        final Bundle jumpBundle = getJumpArgs();
        // Mutates matching items in place: every item whose tag equals the jump tab id gets the
        // jump bundle merged into its args.
        if (jumpTabId != null && jumpBundle != null && !CollectionUtils.isEmpty(rawItems)) {
            for (TabInfo2 item : rawItems) {
                if (jumpTabId.equals(item.getTag())) {
                    item.mergeArgs(jumpBundle);
                }
            }
        }
        this.tabItems = rawItems;
        return rawItems;
    }

    protected TabContainer createTabContainer() {
        // By default the container wraps the view_pager view from the layout.
        return new ViewPagerTabContainer((CommonViewPager) findViewById(R.id.view_pager));
    }

    protected String getDefaultTabId() {
        return "";
    }

    protected TabPagerAdapter createAdapter() {
        return new FragmentTabAdapter(getActivity(), getChildFragmentManager());
    }

    protected boolean shouldUseViewPagerHelper() {
        return false;
    }

    protected boolean isRetainTabs() {
        return true;
    }

    protected void setupTabBar(TabController tabController) {
        // Does nothing if either side is missing, so it is only effective after initViews has
        // created tabPager.
        if (tabController != null && tabPager != null) {
            tabController.setTabPager(tabPager);
        }
    }

    void dispatchVisibility(boolean visible) {
        // Only the currently selected tab is told about the visibility change.
        if (tabAdapter != null) {
            tabAdapter.setTabVisible(getCurrentItem(), visible);
        }
    }

    private String getJumpTabId() {
        return jumpTabId;
    }

    private Bundle getJumpArgs() {
        return jumpArgs;
    }

    protected TabPagerAdapter getTabAdapter() {
        return tabAdapter;
    }

}
