/*
 * Acts on one grid position chosen in the photo popup. Edit records that position in editPosition
 * and starts a crop of the image at that path. Delete removes both the grid cell and its path.
 */
package com.syvario.yoyo.activity;

import android.net.Uri;
import android.view.MenuItem;

import com.syvario.yoyo.R;

import java.io.File;

class PhotoMenuItemListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {

    private final int position;
    private final PhotoItemClickListener parent;

    PhotoMenuItemListener(PhotoItemClickListener photoItemClickListener, int position) {
        parent = photoItemClickListener;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.edit:
                // 编辑图片
                String path = parent.activity.imagePaths.get(position);
                Uri imageUri = Uri.fromFile(new File(path));
                // Set before startCrop, so the screen knows which index is being edited.
                parent.activity.editPosition = position;
                if (imageUri != null) {
                    parent.activity.startCrop(imageUri, 150);
                }
                break;
            case R.id.delete:
                // 删除图片
                parent.activity.photoContainer.removeViewAt(position);
                parent.activity.imagePaths.remove(position);
                break;
        }
        // Returns true for any item, so the click counts as handled even for an item with no case.
        return true;
    }
}
