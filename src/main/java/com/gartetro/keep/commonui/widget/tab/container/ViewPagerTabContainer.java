/*
 * Wraps a CommonViewPager behind the TabContainer calls, passing the adapter, the current item and
 * the scroll switch straight through to the pager. The constructor installs one forwarding
 * listener on the pager, so listeners added later through addListener still receive every scroll,
 * selection and state event. isScrollable combines the pager's own flag with canSwitchPages, which
 * subclasses may override to block page switching.
 */
package com.gartetro.keep.commonui.widget.tab.container;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gartetro.keep.commonui.view.CommonViewPager;
import com.gartetro.keep.commonui.widget.tab.TabContainer;

import java.util.HashSet;
import java.util.Set;

/**
 * {@link com.gartetro.keep.commonui.widget.tab.TabContainer} implementation based on a CommonViewPager.
 */
public class ViewPagerTabContainer implements TabContainer {

	private final CommonViewPager viewPager;
	/**
	 * Guarded by its own monitor. Because it is a HashSet, adding the same listener twice has no
	 * effect, and delivery order is unspecified.
	 */
	private final Set<ViewPager.OnPageChangeListener> listeners;

	public ViewPagerTabContainer(final CommonViewPager viewPager) {
		this.listeners = new HashSet<>();

		this.viewPager = viewPager;
		// Each callback passes the event to every listener in the set at the moment it fires.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
				synchronized (listeners) {
					for (ViewPager.OnPageChangeListener listener : listeners) {
						listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
					}
				}
			}

			@Override
			public void onPageSelected(final int position) {
				synchronized (listeners) {
					for (ViewPager.OnPageChangeListener listener : listeners) {
						listener.onPageSelected(position);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(final int state) {
				synchronized (listeners) {
					for (ViewPager.OnPageChangeListener listener : listeners) {
						listener.onPageScrollStateChanged(state);
					}
				}
			}
		});
	}

	@Override
	public void setAdapter(final PagerAdapter adapter) {
		viewPager.setAdapter(adapter);
	}

	@Override
	public PagerAdapter getAdapter() {
		return viewPager.getAdapter();
	}

	@Override
	public int getCurrentItem() {
		return viewPager.getCurrentItem();
	}

	@Override
	public void setCurrentItem(final int item) {
		viewPager.setCurrentItem(item);
	}

	@Override
	public void setCurrentItemSmoothly(final int item, final boolean smoothScroll) {
		viewPager.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCanScroll(final boolean enable) {
		viewPager.setCanScroll(enable);
	}

	@Override
	public boolean isScrollable() {
		// Both conditions must hold; since canSwitchPages returns true here, the result is just
		// the pager's flag.
		return viewPager.isCanScroll() && canSwitchPages();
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
		// Removes the pager's child views directly; the adapter and the listener set are left as
		// they are.
		viewPager.removeAllViews();
	}

	/* *** Getters / Setters *** */

	@Override
	public View getView() {
		return viewPager;
	}

	public CommonViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * Extra condition checked by isScrollable(); always true here.
	 * @return Whether switching between pages is allowed.
	 */
	public boolean canSwitchPages() {
		return true;
	}

}
