package com.gartetro.keep.commonui.widget.tab;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gartetro.keep.commonui.framework.presenter.PresenterView;

/**
 * Common tab container interface.
 * For a fragment-only container see TabPagerContainer.
 */
public interface TabContainer extends PresenterView {

	/**
	 * Register a ViewPager.OnPageChangeListener.
	 */
	void addListener(ViewPager.OnPageChangeListener listener);

	/**
	 * Clear the views held by this container.
	 */
	void clearViews();

	/**
	 * The adapter in use, whether held by the container or by a wrapped pager.
	 */
	PagerAdapter getAdapter();

	int getCurrentItem();

	/**
	 * Whether the user can currently scroll between pages.
	 */
	boolean isScrollable();

	void setAdapter(PagerAdapter adapter);

	/**
	 * Enable or disable the users' ability to swap pages by touch screen.
	 */
	void setCanScroll(boolean enable);

	/**
	 * Selects a tab without any smooth-scroll choice; implementations decide whether selecting the
	 * current tab again notifies listeners.
	 */
	void setCurrentItem(int item);

	/**
	 * Set tab by index.
	 * @param item The tab index to select.
	 * @param smoothScroll Whether switching should use smooth scrolling.
	 */
	void setCurrentItemSmoothly(int item, boolean smoothScroll);
}
