/*
 * Shows a popup menu anchored to a view that lets the user either take a photo into the given Uri
 * or pick an existing image, handing each choice to AvatarPhotoHelper with the stored activity.
 * The popup is built on the first showMenu call and reused after that, and release drops all three
 * references.
 */
package com.gartetro.keep.widgets;

import android.app.Activity;
import android.net.Uri;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.gartetro.keep.featurebase.R;
import com.gartetro.keep.user.AvatarPhotoHelper;

public class CameraPickerMenu {

    private Activity activity;
    private Uri cameraUri;
    private PopupMenu popupMenu;

    public CameraPickerMenu(Activity activity, Uri cameraUri) {
        this.activity = activity;
        this.cameraUri = cameraUri;
    }

    /**
     * The popup is created only on the first call, anchored to that call's view; later calls reuse
     * it, so passing a different view later does not move the anchor.
     */
    public void showMenu(View view) {

        if (popupMenu == null) {
            popupMenu = new PopupMenu(view.getContext(), view);
            popupMenu.setGravity(Gravity.END);
            popupMenu.getMenuInflater().inflate(R.menu.menu_choose_camera, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(this::onMenuItemSelected);
        }
        popupMenu.show();
    }

    private boolean onMenuItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.choose_camera) {
            AvatarPhotoHelper.captureImage(this.activity, this.cameraUri);
        } else if (id == R.id.choose_photos) {
            AvatarPhotoHelper.pickImage(this.activity);
        }
        // Returning false leaves the click reported as not consumed for both menu items.
        return false;
    }

    public void release() {
        if (popupMenu != null) {
            popupMenu = null;
        }
        if (activity != null) {
            activity = null;
        }
        if (cameraUri != null) {
            cameraUri = null;
        }
    }
}
