/*
 * Turns the configured share targets into a row of clickable icons and runs the share for the one
 * a user picks. createViews asks the presenter for entities, caps them at maxCount and builds one
 * icon per entity. Each icon's click is forwarded to the ItemClickListener, and clicks are ignored
 * while no listener is set. The listener's owner then calls share with a Builder and the clicked
 * entity, which launches that target through a new ShareUtils and logs the click.
 */
package com.gartetro.keepshare;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.image.view.KeepImageView;

import java.util.ArrayList;
import java.util.List;

public class ShareWrapperHelper {

    private Context context;
    private ShareWidgetPresenter presenter;
    private ItemClickListener listener;
    private int maxCount;
    private ShareUtils.Builder builder;

    public ShareWrapperHelper(Context context, int maxCount) {
        this.context = context;
        presenter = new ShareWidgetPresenter(context);
        this.maxCount = maxCount;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    // Keeps the first maxCount - 1 entries plus the last one
    private List<ShareEntityData> limitEntities() {
        // With maxCount 4 and six entries, indices 0, 1, 2 and 5 are kept, so the final configured
        // entry stays visible. With maxCount 1, only the last entry is kept, and a list at or
        // below maxCount is returned unchanged.
        List<ShareEntityData> limitedEntities = new ArrayList<>();
        List<ShareEntityData> shareEntitiesData = presenter.getShareEntities();
        int dataSize = shareEntitiesData.size();
        if (dataSize > maxCount) {
            for (int i = 0; i < maxCount - 1; i++) {
                limitedEntities.add(shareEntitiesData.get(i));
            }
            limitedEntities.add(shareEntitiesData.get(dataSize - 1));
            return limitedEntities;
        } else {
            return shareEntitiesData;
        }
    }

    /**
     * Every call reads the config again through the presenter, so the icons follow the current
     * preference value; the position passed along decides spacing.
     */
    public List<KeepImageView> createViews() {
        List<ShareEntityData> shareEntitiesData = limitEntities();
        List<KeepImageView> imageViewList = new ArrayList<>();
        for (int i = 0; i < shareEntitiesData.size(); i++) {
            imageViewList.add(createView(shareEntitiesData.get(i), i));
        }
        return imageViewList;

    }

    /**
     * Icons are 50dp squares, and all but the first get a 20dp left margin, which gives 20dp gaps
     * in a horizontal LinearLayout. The entity is captured in the click handler, so each view
     * reports its own entry.
     */
    private KeepImageView createView(final ShareEntityData entity, int index) {
        KeepImageView imageView = new KeepImageView(context);
        imageView.loadResource(entity.iconRes);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewUtils.dpToPx(context, 50.0F),
                ViewUtils.dpToPx(context, 50.0F)
        );
        if (index != 0) {
            layoutParams.leftMargin = ViewUtils.dpToPx(context, 20.0F);
        }
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(view -> ShareWrapperHelper.this.onItemClicked(entity, view));
        return imageView;
    }

    private void onItemClicked(ShareEntityData entityData, View view) {
        if (listener != null) {
            listener.onItemClick(entityData);
        }
    }

    public interface ItemClickListener {
        void onItemClick(ShareEntityData entity);
    }

    /**
     * The builder is stored in a field, replacing any earlier one. A null builder makes the call
     * do nothing, and target must be non-null because the switch reads target.type.
     */
    public void share(ShareUtils.Builder builder, ShareEntityData data) {
        this.builder = builder;
        shareTo(data);
    }

    private void shareTo(ShareEntityData target) {
        if (builder == null) {
            return;
        }

        // A new ShareUtils is built for each share from the builder's current state, so changes
        // made to the builder between shares take effect.
        final ShareUtils shareUtils = builder.build();
        // Each case launches first and logs afterwards, so the click is still logged when the
        // launch only showed the not-installed toast.
        switch (target.type) {

            case TYPE_FACEBOOK:
                shareUtils.shareLink();
                shareUtils.onShareType(ShareUtils.Type.TYPE_FACEBOOK);
                break;

            case TYPE_TWITTER:
                shareUtils.shareTweet();
                shareUtils.onShareType(ShareUtils.Type.TYPE_TWITTER);
                break;

            // App-specific targets go through shareToComponent with a fixed package and activity;
            // if either is absent on the device, the toast is shown.
            case TYPE_INSTAGRAM:
                shareUtils.shareToComponent("com.instagram.android",
                        "com.instagram.share.common.ShareHandlerActivity");
                shareUtils.onShareType(ShareUtils.Type.TYPE_INSTAGRAM);
                break;

            case TYPE_WHATSAPP:
                shareUtils.shareToComponent("com.whatsapp", "com.whatsapp.ContactPicker");
                shareUtils.onShareType(ShareUtils.Type.TYPE_WHATSAPP);
                break;

            case TYPE_LINE:
                shareUtils.shareToComponent("jp.naver.line.android",
                        "jp.naver.line.android.activity.selectchat.SelectChatActivityLaunchActivity");
                shareUtils.onShareType(ShareUtils.Type.TYPE_LINE);
                break;

            case TYPE_VK:
                shareUtils.shareToComponent("com.vkontakte.android", "com.vkontakte.android.SendActivity");
                shareUtils.onShareType(ShareUtils.Type.TYPE_VK);
                break;

            case TYPE_KAKAO:
                shareUtils.shareToComponent("com.kakao.talk", "com.kakao.talk.activity.SplashConnectActivity");
                shareUtils.onShareType(ShareUtils.Type.TYPE_KAKAO);
                break;

            case TYPE_SNAPCHAT:
                shareUtils.shareToComponent("com.snapchat.android", "com.snapchat.android.LandingPageActivity");
                shareUtils.onShareType(ShareUtils.Type.TYPE_SNAPCHAT);
                break;

            case TYPE_MESSENGER:
                shareUtils.shareToComponent("com.facebook.orca", "com.facebook.messenger.intents.ShareIntentHandler");
                shareUtils.onShareType(ShareUtils.Type.TYPE_MESSENGER);
                break;

            // These two use shareToPackage, which lets the system choose the activity inside the
            // package.
            case TYPE_QQ:
                shareUtils.shareToPackage("com.tencent.mobileqq");
                shareUtils.onShareType(ShareUtils.Type.TYPE_QQ);
                break;
            case TYPE_WECHAT:
                shareUtils.shareToPackage("com.tencent.mm");
                shareUtils.onShareType(ShareUtils.Type.TYPE_WECHAT);
                break;

            case TYPE_SMS:
                shareUtils.shareSms();
                shareUtils.onShareType(ShareUtils.Type.TYPE_SMS);
                break;
            case TYPE_EMAIL:
                shareUtils.shareEmail();
                shareUtils.onShareType(ShareUtils.Type.TYPE_EMAIL);
                break;

            // Passing null makes shareGeneric build its own chooser intent instead of starting a
            // caller-supplied one.
            case TYPE_OTHER:
                shareUtils.shareGeneric(null);
                shareUtils.onShareType(ShareUtils.Type.TYPE_OTHER);
                break;
            default:
                break;

        }
    }
}
