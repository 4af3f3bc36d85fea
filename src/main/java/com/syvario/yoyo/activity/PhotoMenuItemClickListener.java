/*
 * Handles the popup menu for one photo in the edit grid, either starting a crop of that photo or
 * removing it; position is fixed when the menu is built.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.syvario.log.AppUtils;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.ImageCropper;

import java.io.File;

class PhotoMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final ImageItemClickListener listener;
    final int position;

    PhotoMenuItemClickListener(ImageItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit:
                // The stored entry is treated as a local file path, and imageIndex records which
                // slot the cropped result belongs to.
                String filePath = listener.activity.imageUrls.get(position);
                Uri fileUri = Uri.fromFile(new File(filePath));
                listener.activity.imageIndex = position;
                if (fileUri != null) {
                    // The crop output goes to a newly named jpg in the app cache dir, and its Uri
                    // is kept in the activity's photoUri.
                    String targetUri = "file://" + AppUtils.getCacheDir() + "/" + CommonUtils.createImageFileName() + ".jpg";
                    listener.activity.photoUri = Uri.parse(targetUri);
                    ImageCropper.cropImage(listener.activity, fileUri, listener.activity.photoUri, 1080, 648, 4);
                }
                break;

            case R.id.delete:
                // View and URL are removed at the same index so that the grid and imageUrls stay
                // aligned.
                listener.activity.imageGrid.removeViewAt(position);
                listener.activity.imageUrls.remove(position);
                break;
        }
        return true;
    }
}
