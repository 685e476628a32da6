/*
 * Inflates the layout from getLayoutId into contentView and calls initViews once the view exists.
 * contentView is null until onCreateView runs, so findViewById needs it to have run first. A
 * loading dialog is built on the first showLoading and reused after that, then dismissed and
 * dropped with the view.
 */
package com.gartetro.keep.commonui.framework.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.widget.LoadingDialog;

/**
 * Fragment that inflates getLayoutId() and hands the view to initViews. BaseActivity forwards new
 * intents and key presses to the fragment it shows.
 */
public abstract class BaseFragment2 extends Fragment {

    protected View contentView;
    private LoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container, because the fragment manager adds the returned view
        // itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View contentView, Bundle savedInstanceState);

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    /**
     * Does nothing by default; subclasses override it to react to a new intent.
     */
    public void onNewIntent(Intent intent) {
    }

    /**
     * Returns true when the fragment handled the key, so the activity skips it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    protected void showLoading() {
        if (loadingDialog == null) {
            // Built lazily because requireContext throws while the fragment is not attached.
            loadingDialog = new LoadingDialog.Builder(requireContext()).withIcon(R.drawable.ic_loading).build();
        }
        loadingDialog.show();
    }

    protected void dismissLoading() {
        // dismissLoading before any showLoading finds no dialog and does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view goes and set to null, so a recreated view builds a fresh
        // dialog.
        dismissLoading();
        loadingDialog = null;
        super.onDestroyView();
    }
}
