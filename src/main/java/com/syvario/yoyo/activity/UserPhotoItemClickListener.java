/*
 * Opens the photo viewer at the tapped position, passing all of the profile's photo URLs converted
 * to a String array.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.yoyo.adapter.OnImageItemClickListener;

class UserPhotoItemClickListener implements OnImageItemClickListener{
    final UserInfoActivity activity;

    UserPhotoItemClickListener(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.showPhotos(position, UserInfoActivity.toStringArray(activity.photoUrls));
    }
}
