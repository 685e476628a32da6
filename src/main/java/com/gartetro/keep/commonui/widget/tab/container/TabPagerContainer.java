/*
 * Shows one adapter item at a time inside this FrameLayout, driving the PagerAdapter by hand
 * instead of through a ViewPager. setAdapter stores the adapter, and setCurrentItem swaps the
 * displayed item through switchFragment, then reports the new index to each registered listener
 * through onPageSelected only. The scroll-related methods have no effect, and isScrollable always
 * returns false. setAdapter must run before the first setCurrentItem, because switchFragment calls
 * the adapter without a null check.
 */
package com.gartetro.keep.commonui.widget.tab.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gartetro.keep.commonui.widget.tab.TabContainer;

import java.util.HashSet;
import java.util.Set;

/**
 * Tab container that shows the adapter's fragment for the current item directly, without a ViewPager.
 * Scrolling related methods do nothing.
 */
public class TabPagerContainer extends FrameLayout implements TabContainer {

	/**
	 * Index last passed to switchFragment; it starts at 0 even before any item has been shown.
	 */
	private PagerAdapter adapter;
	private int currentItem;

	private final Set<ViewPager.OnPageChangeListener> listeners;
	/**
	 * Item currently shown. It stays null until the first setCurrentItem, which is what lets a
	 * first call for index 0 go through.
	 */
	private Fragment fragment;

	public TabPagerContainer(final Context context) {
		super(context);

		listeners = new HashSet<>();
		currentItem = 0;
	}

	public TabPagerContainer(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		listeners = new HashSet<>();
		currentItem = 0;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setAdapter(final PagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public PagerAdapter getAdapter() {
		return adapter;
	}

	@Override
	public int getCurrentItem() {
		return currentItem;
	}

	@Override
	public void setCurrentItem(final int item) {
		// Skip only when something is already shown for this index; a first setCurrentItem(0)
		// still runs, because fragment is still null.
		if (null != fragment && currentItem == item) {
			return;
		}

		// fragment
		switchFragment(item);

		// notify listeners
		synchronized (listeners) {
			for (ViewPager.OnPageChangeListener listener : listeners) {
				listener.onPageSelected(item);
			}
		}
	}

	@Override
	public void setCurrentItemSmoothly(final int item, final boolean smoothScroll) {
		// "smoothScroll" is ignored
		setCurrentItem(item);
	}

	@Override
	public boolean isScrollable() {
		return false;
	}

	@Override
	public void setCanScroll(final boolean enable) {
		// unscrollable, do nothing
	}

	public void setSmoothScroll(final boolean smoothScroll) {
		// do nothing
	}

	@Override
	public void addListener(final ViewPager.OnPageChangeListener listener) {
		if (null == listener) {
			return;
		}

		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	@Override
	public void clearViews() {
		// do nothing
	}

	/* *** Private method(s) *** */

	private void switchFragment(final int item) {
		// The old fragment and index are captured before currentItem changes, so destroyItem gets
		// the position that fragment was created for. The steps follow the PagerAdapter update
		// order: startUpdate, create the new item, drop the old one, mark the new one primary,
		// then finishUpdate. The adapter must return Fragment objects, or the cast fails.
		final Fragment oldFragment = fragment;
		final int oldItem = currentItem;
		currentItem = item;

		adapter.startUpdate(this);
		fragment = (Fragment) adapter.instantiateItem(this, currentItem);
		if (null != oldFragment) {
			adapter.destroyItem(this, oldItem, oldFragment);
		}
		adapter.setPrimaryItem(this, currentItem, fragment);
		adapter.finishUpdate(this);
	}

}
