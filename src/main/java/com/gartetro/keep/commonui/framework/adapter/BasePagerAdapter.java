/*
 * Feeds a ViewPager from a list of models. For each page it asks subclasses for a view and a
 * presenter for the page's type, stores the presenter as a tag on the view and binds the model.
 * When the page is removed, the tag is read back and the presenter recycled. The page view itself
 * is the key object handed back to the pager.
 */
package com.gartetro.keep.commonui.framework.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.framework.presenter.BasePresenter;
import com.gartetro.keep.commonui.framework.presenter.PresenterView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagerAdapter<M> extends PagerAdapter {

    /**
     * View tag key under which each page's presenter is kept, so destroyItem can find it again.
     */
    private static final int presenterTagKey = R.id.ui_framework__card_presenter;

    protected List<M> items = new ArrayList<>();

    public void setItems(List<M> items) {
        // The list is cleared in place rather than replaced, so a list obtained earlier from
        // getItems keeps tracking the adapter.
        this.items.clear();
        if (items == null) {
            // addItems returns early on null, so this call is what tells the pager the list is now
            // empty.
            notifyDataSetChanged();
        }
        addItems(items);
    }

    public List<M> getItems() {
        return items;
    }


    public void addItems(List<M> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public M getItem(int position) {
        // Positions at or past the end give null instead of throwing; with 3 items, getItem(3)
        // returns null.
        if (getCount() <= position) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The presenter is recycled only when the page object implements PresenterView;
        // instantiateItem returns the result of getView, so this holds only when that view is its
        // own PresenterView.
        if (object instanceof PresenterView) {
            Object tag = ((PresenterView) object).getView().getTag(presenterTagKey);
            if (tag instanceof BasePresenter) {
                ((BasePresenter) tag).recycle();
            }
        }
        // The cast holds for pages made here, since instantiateItem always returns a View.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getItemType is asked twice for the same position, once for the view and once for the
        // presenter, so it must give a stable answer.
        PresenterView presenterView = createView(container, getItemType(position));
        BasePresenter presenter = createPresenter(presenterView.getView(), getItemType(position));
        presenterView.getView().setTag(presenterTagKey, presenter);
        bindPresenter(presenter, getItem(position));

        container.addView(presenterView.getView());
        return presenterView.getView();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Because instantiateItem returns the view itself, a page matches its key object when the
        // two are equal.
        return object.equals(view);
    }

    public int getItemType(int position) {
        return 0;
    }

    protected abstract BasePresenter createPresenter(View view, int viewType);

    protected abstract PresenterView createView(ViewGroup parent, int viewType);

    protected void bindPresenter(BasePresenter presenter, M model) {
        if (presenter == null) {
            return;
        }
        presenter.bind(model);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every live page on each
        // notifyDataSetChanged, so all visible pages are rebound from the current list.
        return POSITION_NONE;
    }
}
