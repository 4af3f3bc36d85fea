/*
 * Handles taps in the activity-creation image grid. The last cell acts as an add button that opens
 * the multi-image selector for a single picture. Other cells open a photo popup whose choices are
 * handled by PhotoMenuItemClickListener.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.syvario.yoyo.util.CommonUtils;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final ActivitesCreateActivity activity;

    ImageItemClickListener(final ActivitesCreateActivity activitesCreateActivity){
        activity=activitesCreateActivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int pos, final long position) {
        // Only the last cell opens the selector, and only while the grid has at most six children.
        // Example: with 4 children, a tap at position 3 opens it.
        if (pos == activity.imageGrid.getChildCount() - 1&&activity.imageGrid.getChildCount()<=6){
            Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
            intent.putExtra("show_camera", true);
            // One image per pick, with the camera offered in the selector.
            intent.putExtra("max_select_count", 1);
            intent.putExtra("select_count_mode", 0);
            // The chosen image returns to the activity under request code 88.
            activity.startActivityForResult(intent, 88);
        } else if (pos>=activity.imageGrid.getChildCount()-1){
            CommonUtils.makeCenteredToast(activity, "最多只能添加6张图片", Toast.LENGTH_SHORT).show();
        }else{
            // The popup appears only when the URL list exists and has at least pos entries. The
            // edit item is removed from the inflated menu, so only the other photo actions are
            // offered.
            if (activity.imageUrls != null && activity.imageUrls.size() >= pos) {
                final PopupMenu popupMenu = new PopupMenu(activity, view);
                popupMenu.getMenuInflater().inflate(R.menu.menu_photo, popupMenu.getMenu());
                popupMenu.getMenu().removeItem(R.id.edit);
                popupMenu.setOnMenuItemClickListener(new PhotoMenuItemClickListener(this, pos));
                popupMenu.show();
            }
        }
    }
}
