/*
 * Routes taps in the photo grid. The last cell opens the multi-image picker, and a tap on another
 * photo opens a popup menu for that position.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.syvario.yoyo.R;
import com.syvario.yoyo.util.CommonUtils;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    final EditPersonalActivity activity;

    PhotoItemClickListener(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long l) {
        // For example, with 4 children a tap at position 3 opens the picker. The picker opens only
        // while the grid has at most 6 children; with more, the same tap shows the limit toast.
        // The picker allows one image with the camera shown, and its result comes back under
        // request code 88.
        if (position == activity.photoContainer.getChildCount() - 1
                && activity.photoContainer.getChildCount() <= 6) {
            // 图片选择页面
            Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
            // 是否显示相机
            intent.putExtra("show_camera", true);
            // 最大可选择图片数量
            intent.putExtra("max_select_count", 1);
            // 选择模式
            intent.putExtra("select_count_mode", 0);
            // 响应结果
            activity.startActivityForResult(intent, 88);
        } else if (position >= activity.photoContainer.getChildCount() - 1) {
            // 添加提醒
            CommonUtils.makeCenteredToast(activity, "最多只能添加6张头像", Toast.LENGTH_SHORT).show();
        } else if (activity.imagePaths != null && activity.imagePaths.size() >= position) {
            // 图片缓存列表不为空
            android.support.v7.widget.PopupMenu popupMenu = new android.support.v7.widget.PopupMenu(activity, view);
            // The edit item is dropped from the inflated menu before it is shown, so this menu
            // cannot start a crop.
            popupMenu.getMenuInflater().inflate(R.menu.menu_photo, popupMenu.getMenu());
            popupMenu.getMenu().removeItem(R.id.edit);
            // The listener keeps this listener and the tapped position, so the chosen action works
            // on that index of photoContainer and imagePaths.
            popupMenu.setOnMenuItemClickListener(new PhotoMenuItemListener(this, position));
            popupMenu.show();
        }
    }
}
