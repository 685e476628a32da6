package com.gartetro.keep.commonui.framework.fragment;

/**
 * A BaseFragment2 that loads its content once per view, the first time it is resumed while visible
 * to the user. A pager adapter marks its pages visible or not, so a page loads when it is first
 * shown.
 */
public abstract class BaseFragment extends BaseFragment2 {

    private boolean loaded;

    @Override
    public void onResume() {
        super.onResume();
        lazyLoadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            lazyLoadIfVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }

    private void lazyLoadIfVisible() {
        if (!loaded && getUserVisibleHint()) {
            loaded = true;
            onLazyLoad();
        }
    }

    protected abstract void onLazyLoad();
}
