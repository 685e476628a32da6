/*
 * Shows one entry with its comments in a pull-to-refresh list, opened through the entry URI routes
 * with an id. initViews injects the id, and both the first lazy load and a pull refresh call
 * loadEntry, which hands the id to EntryDetailPresenter; load-more fetches further comments. The
 * fragment is also the presenter's view and the comment action callback, forwarding sends and
 * deletes to the presenter. Leaving by the left title icon, back or deletion sets RESULT_OK with
 * the entry id, liked state, local comment count and a deleted flag.
 */
package com.gartetro.social.timeline.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.gartetro.keep.activity.BackHandler;
import com.gartetro.keep.common.extensions.CommonExtKt;
import com.gartetro.keep.commonui.framework.fragment.BaseFragment;
import com.gartetro.keep.commonui.widget.CustomTitleBarItem;
import com.gartetro.keep.commonui.widget.pullrecyclerview.PullRecyclerView;
import com.gartetro.keep.data.http.ApiConfig;
import com.gartetro.keep.utils.ActivityLauncher;
import com.gartetro.keep.utils.AppUtils;
import com.gartetro.keepshare.ShareLogParams;
import com.gartetro.keepshare.ShareUtils;
import com.gartetro.social.R;
import com.gartetro.social.timeline.callback.IEntryDetailView;
import com.gartetro.social.timeline.callback.OnEntryActionCallback;
import com.gartetro.social.timeline.presenter.EntryDetailPresenter;
import com.gartetro.social.timeline.widget.EntryCommentInputView;
import com.gartetro.social.timeline.widget.SnappingLinearLayoutManager;

@Deprecated
@Route({"keepintl://entries/:id", "keepintl://entry/:id"})
public class EntryDetailFragment extends BaseFragment implements BackHandler, IEntryDetailView, OnEntryActionCallback {

    // Formatted with entryId in loadEntry to build the URL shared from the share icon.
    private static final String entryUrlTemplate = ApiConfig.INSTANCE.getBaseUrl() + "entries/%s";


    // Filled from the route's id by Router.injectParams; loadEntry falls back to the socialId
    // argument when it is empty.
    @InjectParam(key = "id")
    String entryId;
    private PullRecyclerView recyclerView;
    private CustomTitleBarItem titleBar;
    private EntryCommentInputView commentInputView;

    private EntryDetailPresenter presenter;
    private String entryUrl;
    // Re-read from the scrolled argument on each load; when true, scrollToComment jumps to the
    // comments title and opens the input.
    private boolean scrolled;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_social_detail;
    }

    @Override
    protected void onLazyLoad() {
        loadEntry();
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
    }

    // Router.injectParams runs first so entryId is set before any load; the presenter is created
    // here, so loadEntry and the callbacks below depend on this having run.
    private void initViews(View view) {
        Router.injectParams(this);
        recyclerView = (PullRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new SnappingLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        titleBar = (CustomTitleBarItem) view.findViewById(R.id.titleBar);
        commentInputView = (EntryCommentInputView) view.findViewById(R.id.commentView);
        commentInputView.setSocialClickListener(this);
        presenter = new EntryDetailPresenter(this);
        recyclerView.setCanRefresh(true);
        recyclerView.setCanLoadMore(true);
        recyclerView.setOnPullRefreshListener(this::refresh);
        recyclerView.setLoadMoreListener(this::loadMore);
        titleBar.getLeftIcon().setOnClickListener(this::onLeftIconClick);
        titleBar.getRightIcon().setOnClickListener(this::showMoreMenu);
        titleBar.getRightSecondIcon().setOnClickListener(this::onShareClick);
    }

    private void onLeftIconClick(View v) {
        setActivityResult(false);
        getActivity().finish();
    }

    private void onShareClick(View v) {
        ShareUtils.share(getContext(), buildShareBuilder());
    }

    private ShareUtils.Builder buildShareBuilder() {
        return new ShareUtils.Builder(getActivity())
                .setText(String.format(getContext().getString(R.string.entry_share_content), AppUtils.getAppName(getContext())))
                .setUrl(entryUrl)
                .setLogParams(new ShareLogParams.Builder().setSubject("entry").build());
    }

    private void showMoreMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.setGravity(Gravity.TOP | Gravity.RIGHT);
        popupMenu.getMenuInflater().inflate(R.menu.entry_detail_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this::onMenuItemClick);
        popupMenu.show();
    }

    // Only the delete item acts; returning false leaves the click unconsumed.
    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.entry_detail_delete) {
            presenter.deleteEntry();
        }
        return false;
    }

    // The result code is always RESULT_OK, so callers tell the cases apart by entry_delete; the
    // liked state and comment count come from the presenter's local state.
    private void setActivityResult(boolean deleted) {
        Intent intent = new Intent();
        intent.putExtra("entry_delete", deleted);
        intent.putExtra("socialId", presenter.getEntryId());
        intent.putExtra("social_liked", presenter.isLiked());
        intent.putExtra("comment_count", presenter.getLocalCommentCount());
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    private void loadMore() {
        presenter.loadMoreComments();
    }

    private void refresh() {
        loadEntry();
    }

    private void loadEntry() {

        // The routed id wins; the socialId argument is used only when injection left entryId
        // empty.
        if (TextUtils.isEmpty(entryId)) {
            entryId = getArguments().getString("socialId");
        }
        scrolled = getArguments().getBoolean("scrolled", false);
        presenter.loadEntry(entryId);
        entryUrl = String.format(entryUrlTemplate, entryId);

        // The right icon opens the menu holding delete, so it is shown only when the user_self
        // argument is true.
        if (!getArguments().getBoolean("user_self", false)) {
            titleBar.getRightIcon().setVisibility(View.GONE);
        } else {
            titleBar.getRightIcon().setVisibility(View.VISIBLE);
        }
    }


    @Override
    public PullRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void clearCommentInput() {
        commentInputView.clearInput();
    }

    @Override
    public void scrollToComment() {
        // Only when opened with scrolled set; otherwise the list stays where it is and the input
        // stays closed.
        if (scrolled) {
            recyclerView.smoothScrollToPosition(presenter.getCommentsTitlePosition());
            commentInputView.showInput();
        }
    }

    @Override
    public void onEntryDeleted() {
        setActivityResult(true);
        getActivity().finish();
    }

    @Override
    public void hideKeyboard() {
        // Skips the call if the view is not yet bound; input is re-enabled before the soft
        // keyboard is hidden.
        if (commentInputView != null) {
            commentInputView.enableInput();
            CommonExtKt.hideSoftInput(commentInputView);
        }
    }

    @Override
    public void onAvatarClick(String userId) {

    }

    @Override
    public void onSendComment(String replyContent) {
        presenter.sendComment(replyContent);
    }

    @Override
    public void onDeleteComment(String rootId, int index) {
        presenter.deleteComment(rootId, index);
    }

    // Back reports an undeleted entry, the same way the left title icon does.
    @Override
    public void handleBack(Activity activity) {
        setActivityResult(false);
        ActivityLauncher.finishActivity(activity);
    }
}
