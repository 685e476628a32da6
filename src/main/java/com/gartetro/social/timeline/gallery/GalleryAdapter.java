/*
 * Backs the gallery pager with its own copy of the image paths. Each page is a new zoomable
 * ImageView, and its image is loaded asynchronously. Taps and long presses go to the single
 * listener set by the activity. removeImage changes the list and returns the position to show
 * next. getItemPosition answers POSITION_NONE, so notifyDataSetChanged makes the pager rebuild its
 * pages.
 */
package com.gartetro.social.timeline.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.gartetro.keep.commonui.image.loader.ImageLoader;
import com.gartetro.keep.commonui.image.listener.SimpleImageListener;
import com.gartetro.keep.commonui.image.options.ImageOptions;
import com.gartetro.keep.commonui.image.options.presets.UnsetOptions;
import com.gartetro.keep.commonui.image.type.DataSource;
import com.gartetro.keep.commonui.utils.BitmapUtils;
import com.gartetro.keep.setting.activity.AvatarDetailActivity;
import com.gartetro.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends PagerAdapter {

    /**
     * This is set once in the constructor. When it is true, showImageDetail does nothing.
     */
    private boolean editable;

    /**
     * The adapter uses only the onImageLongClick return value, as the result of the long click.
     */
    interface OnItemClickListener {
        boolean onImageTap(View iv);
        boolean onImageLongClick(View iv);
    }

    private OnItemClickListener itemClickListener;
    /**
     * The adapter owns this list, so removals leave the caller's list untouched. getImagePaths
     * hands out this same list.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    GalleryAdapter(List<String> paths, boolean editable) {
        if (paths != null) {
            imagePaths.addAll(paths);
        }
        this.editable = editable;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the ImageView that instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
        attacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Only a tap on the photo is forwarded; a tap outside it does nothing.
        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (itemClickListener != null) {
                    itemClickListener.onImageTap(view);
                }
            }

            @Override
            public void onOutsidePhotoTap() {
            }
        });
        attacher.setOnLongClickListener(view -> onItemLongClick(view));
        // The view is added first because addView gives it default layout params, which the next
        // two lines change to MATCH_PARENT.
        container.addView(imageView);
        imageView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        imageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        ImageLoader.getInstance().loadInto(imagePaths.get(position), imageView, new UnsetOptions(), new SimpleImageListener<Drawable>() {

            @Override
            public void onResourceReady(Object imageModel, Drawable resource, @Nullable View target, DataSource dataSource) {
                // The attacher is posted an update so it recomputes its matrix for the newly
                // loaded drawable.
                imageView.post(() -> attacher.update());
            }

        });
        return imageView;
    }

    private boolean onItemLongClick(View view) {
        // Without a listener this returns false, and the long press is not consumed.
        return itemClickListener != null && itemClickListener.onImageLongClick(view);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    int removeImage(int pos) {
        int result = -1;
        // A pos at or past the end leaves the list unchanged and returns -1.
        if (getCount() > pos) {
            imagePaths.remove(pos);
            notifyDataSetChanged();
            // With 3 paths, removing 1 returns 1, the next image. Removing 2 also returns 1, the
            // previous image. Removing the single path returns -1.
            if (getCount() > pos) {
                result = pos;
            } else {
                result = pos - 1;
            }
        }
        return result;
    }

    @Override
    public int getItemPosition(Object object) {
        // Because every page is reported as gone, the pager destroys and recreates its pages after
        // notifyDataSetChanged, so a deleted image disappears.
        return POSITION_NONE;
    }

    /**
     * Acts only in read-only mode: reloads the image and shows the avatar's save menu with it and
     * the user name. Nothing happens if no drawable arrives.
     */
    void showImageDetail(int pos, ImageView imageView, String userName) {
        if (!editable) {
            ImageLoader.getInstance().loadInto(imagePaths.get(pos), imageView, new ImageOptions(), new SimpleImageListener<Drawable>() {
                @Override
                public void onResourceReady(Object imageModel, Drawable resource, View target, DataSource dataSource) {
                    if (resource != null) {
                        AvatarDetailActivity.SaveDialogHelper.showSaveDialog(imageView.getContext(), BitmapUtils.drawableToBitmap(resource), userName);
                    }
                }
            });
        }
    }
}
