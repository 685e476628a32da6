/*
 * Shows a swipeable full-screen gallery of the image paths passed in the launch extras, with an
 * "n/total" page label. launch opens it for viewing: delete and back buttons are hidden, and a
 * long press opens a save dialog. launchForResult opens it for editing: each delete goes through a
 * confirm dialog and the adapter, and the paths that remain are returned as the result. The
 * adapter is shared by the pager, the label and that result. onCreate binds the views before it
 * reads the extras, because the listeners and the label set up there use them.
 */
package com.gartetro.social.timeline.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.gartetro.keep.commonui.base.BaseCompatActivity;
import com.gartetro.keep.commonui.widget.BaseDialog;
import com.gartetro.keep.utils.ActivityLauncher;
import com.gartetro.social.R;

import java.util.ArrayList;

public class GalleryActivity extends BaseCompatActivity {

    private ViewPager viewPager;
    private ImageView deleteButton;
    private ImageView backButton;
    private TextView pageLabel;
    private GalleryAdapter adapter;
    private int pictureIndex;
    private boolean editable;
    private String userName;
    private boolean labelShow = true;

    /**
     * The keys must match those read in onCreate. "editable" is not put here, so onCreate reads
     * false and hides the delete and back buttons.
     */
    public static void launch(Context context, ArrayList<String> imagePathList, int pos, String userName, boolean labelShow) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image_path_list", imagePathList);
        bundle.putInt("picture_index", pos);
        bundle.putString("user_name", userName);
        bundle.putBoolean("label_show", labelShow);
        ActivityLauncher.startActivity(context, GalleryActivity.class, bundle);
    }

    /**
     * No user name or label flag is put here, so labelShow defaults to true. The caller gets the
     * remaining paths back under "image_path_list" with RESULT_OK.
     */
    public static void launchForResult(Activity activity, int requestCode, ArrayList<String> imagePathList, int index) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image_path_list", imagePathList);
        bundle.putInt("picture_index", index);
        bundle.putBoolean("editable", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        ActivityLauncher.startActivityForResult(activity, GalleryActivity.class, intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // The views must be bound first, because the code below sets listeners on them and updates
        // the label through them.
        initViews();
        Intent intent = getIntent();
        if (intent != null) {
            editable = intent.getBooleanExtra("editable", false);
            userName = intent.getStringExtra("user_name");
            labelShow = intent.getBooleanExtra("label_show", true);
            // A null list gives an empty adapter, because the adapter copies only a non-null list.
            adapter = new GalleryAdapter(intent.getStringArrayListExtra("image_path_list"), editable);
            adapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {

                @Override
                public boolean onImageTap(View iv) {
                    finish();
                    return false;
                }

                @Override
                public boolean onImageLongClick(View iv) {
                    // This passes the pager's current page, not the position of the view that was
                    // long-pressed. Returning true consumes the long press.
                    adapter.showImageDetail(viewPager.getCurrentItem(), (ImageView) iv, userName);
                    return true;
                }
            });
            pictureIndex = intent.getIntExtra("picture_index", 0);
            // The adapter is set before setCurrentItem so the pager has pages to select.
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(pictureIndex);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    updatePageLabel(position);
                }
            });
            // This call is needed because the page listener is added after setCurrentItem and
            // misses the first selection; for example, index 2 of 5 shows "3/5".
            updatePageLabel(pictureIndex);
            if (!editable) {
                backButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }
            if (labelShow) {
                pageLabel.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the label's layout space, unlike the GONE used for the buttons.
                pageLabel.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initViews() {
        viewPager = findViewById(R.id.gallery_pager);
        deleteButton = findViewById(R.id.delete_button);
        backButton = findViewById(R.id.back_button);
        pageLabel = findViewById(R.id.page_label);
        deleteButton.setOnClickListener(v -> onDeleteClick(v));
        backButton.setOnClickListener(v -> onBackClick(v));
    }

    private void onDeleteClick(View v) {
        showDeleteDialog();
    }

    private void onBackClick(View v) {
        finishWithResult();
    }

    private void updatePageLabel(int pos) {
        // The position is shown 1-based over the total, so pos 0 with 4 images gives "1/4".
        pageLabel.setText((pos + 1) + "/" + adapter.getCount());
    }

    @Override
    public void onBackPressed() {
        // Back always returns the current path list with RESULT_OK, in read-only mode as well.
        finishWithResult();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("image_path_list", adapter.getImagePaths());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void showDeleteDialog() {
        new BaseDialog.ConfirmDialogBuilder(this)
                .setMessage(R.string.intl_determine_delete)
                .setPositiveText(R.string.intl_delete)
                .setNegativeText(R.string.intl_cancel)
                .setOnPositiveClickListener(dialog -> onDeleteConfirmed(dialog))
                .build().show();
    }

    private void onDeleteConfirmed(BaseDialog dialog) {
        // removeImage returns the page to show next, or -1 once the last image is gone. With 3
        // images, deleting page 2 gives 1. Deleting the only image gives -1 and finishes with an
        // empty list.
        int index = adapter.removeImage(viewPager.getCurrentItem());
        if (index < 0) {
            finishWithResult();
        } else {
            // Both calls are needed because onPageSelected does not fire when the index stays the
            // same, as after deleting a middle page.
            viewPager.setCurrentItem(index);
            updatePageLabel(index);
        }
    }
}
