/*
 * A bottom sheet dialog that lists share targets in a horizontal RecyclerView. The adapter shares
 * the given builder and optional intent with each item presenter. showWithData loads the entries
 * from ShareWidgetPresenter and then shows the sheet. Tapping a share item or the cancel button
 * dismisses the sheet.
 */
package com.gartetro.keepshare;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * 底部分享的widget
 */

class BottomShareWidget extends BottomSheetDialog implements ShareItemPresenter.ShareIconClickListener {
    private RecyclerView recyclerView;
    private ShareAdapter adapter;
    private TextView cancelButton;
    private LinearLayoutManager layoutManager;
    private ShareWidgetPresenter presenter;
    private Intent intent;
    private Context context;

    BottomShareWidget(@NonNull Context context, ShareUtils.Builder shareBuilder, Intent intent) {
        super(context);
        // The intent is stored before setUp runs, because setUp passes it to the adapter.
        this.intent = intent;
        this.presenter = new ShareWidgetPresenter(context);
        setUp(context, shareBuilder);
    }

    private void setUp(Context context, ShareUtils.Builder shareBuilder) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_share_content, null);
        setContentView(contentView);

        recyclerView = contentView.findViewById(R.id.shareRecyclerView);
        cancelButton = contentView.findViewById(R.id.cancel);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The sheet listens to its own items, so tapping any share item dismisses it through
        // onShareIconClicked.
        adapter = new ShareAdapter(this, shareBuilder);
        // A null intent is not passed on, so the adapter keeps its own default.
        if (intent != null) {
            adapter.setIntent(intent);
        }
        // The intent is set before the adapter is attached, so presenters created for the first
        // items already receive it.
        recyclerView.setAdapter(adapter);

        cancelButton.setOnClickListener((v) -> onCancelClicked(v));
    }

    private void onCancelClicked(View v) {
        // Cancel reuses the item-click path, so both simply dismiss the sheet.
        onShareIconClicked();
    }

    public void showWithData() {
        // Entries are fetched fresh on every call, replacing the adapter's data before the sheet
        // is shown.
        List<ShareEntityData> dataList = presenter.getShareEntities();
        adapter.setData(dataList);
        show();
    }

    @Override
    public void onShareIconClicked() {
        dismiss();
    }
}
