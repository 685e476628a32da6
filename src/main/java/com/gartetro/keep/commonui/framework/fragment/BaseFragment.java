package com.gartetro.keep.commonui.framework.fragment;

import com.gartetro.keep.login2.LoginStateChecker;

/**
 * A BaseFragment2 that loads its content once per view, the first time it is resumed while visible
 * to the user. A pager adapter marks its pages visible or not, so a page loads when it is first
 * shown. A fragment that requires login loads only while the user is logged in.
 */
public abstract class BaseFragment extends BaseFragment2 {

    private boolean loaded;
    private boolean loginRequired;

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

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
        if (!loaded && getUserVisibleHint() && (!loginRequired || LoginStateChecker.INSTANCE.isLoggedIn())) {
            loaded = true;
            onLazyLoad();
        }
    }

    protected abstract void onLazyLoad();
}
