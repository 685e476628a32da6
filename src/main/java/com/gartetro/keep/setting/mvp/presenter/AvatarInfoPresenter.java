package com.gartetro.keep.setting.mvp.presenter;

import android.view.View;

import com.gartetro.keep.common.activitystate.AppStateHolder;
import com.gartetro.keep.commonui.framework.presenter.BasePresenter;
import com.gartetro.keep.commonui.utils.AvatarLoader;
import com.gartetro.keep.domain.utils.file.FilePathUtils;
import com.gartetro.keep.setting.mvp.model.AvatarItemModel;
import com.gartetro.keep.setting.mvp.view.AvatarInfoItemView;
import com.gartetro.keep.user.AvatarUploadManager;
import com.gartetro.keep.utils.AppUtils;

public class AvatarInfoPresenter
        extends BasePresenter<AvatarInfoItemView, AvatarItemModel> {

    private String pickedAvatarPath;
    private String avatarUrl;

    public AvatarInfoPresenter(AvatarInfoItemView v) {
        super(v);
        // userListener is a field initializer, which Java runs after super(v) and before this
        // line, so it is non-null when registered here.
        AvatarUploadManager.getInstance().addListener(userListener);
    }

    @Override
    public void bind(AvatarItemModel model) {
        if (model == null) {
            return;
        }

        // This holds the URL from the bound model. pickedAvatarPath stays null until a picture
        // is picked, so the two can differ.
        avatarUrl = model.getAvatarUrl();
        view.getTipsText().setText(model.getTitle());
        AvatarLoader.INSTANCE.loadAvatar(view.getImgUserAvatar(), avatarUrl);
        view.setOnClickListener(v -> onAvatarClick(v));
    }

    /**
     * Static: it uses only the clicked view's context. The keyboard is hidden before the avatar
     * flow launches.
     */
    private static void onAvatarClick(View clickedView) {
        AppUtils.hideKeyboard(AppStateHolder.getActivity());
        AvatarUploadManager.getInstance().launchWithoutUpload(clickedView.getContext(), false);
    }

    private AvatarUploadManager.AvatarUploadListener userListener = new AvatarUploadManager.AvatarUploadListener() {
        @Override
        public void onAvatarPicked(final String localPath) {
            pickedAvatarPath = localPath;
            // The picked path goes through FilePathUtils.toFileUri before loading, while bind
            // passes its URL unchanged.
            AvatarLoader.INSTANCE.loadAvatar(view.getImgUserAvatar(), FilePathUtils.toFileUri(localPath));
        }

        // Failure and a finished upload elsewhere keep the current image and pickedAvatarPath as
        // they were.
        @Override
        public void onUploadFailed() {
        }

        @Override
        public void onAvatarUpdated(String url) {
        }
    };

    public String getPickedAvatarPath() {
        return pickedAvatarPath;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isValid() {
        return true;
    }
}
