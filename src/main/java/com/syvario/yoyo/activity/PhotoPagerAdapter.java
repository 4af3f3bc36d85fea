/*
 * Pages through a fixed array of photo locations for ShowPhotosActivity. A fresh PhotoView is
 * built for each page and removed when the pager drops that page, and tapping a photo closes the
 * viewer.
 */
package com.syvario.yoyo.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.syvario.yoyo.draggrid.PhotoView;

import java.io.File;

class PhotoPagerAdapter extends PagerAdapter {
    final ShowPhotosActivity activity;
    private String[] urls;

    public PhotoPagerAdapter(ShowPhotosActivity activity, String[] urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the match test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPhotoView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public View createPhotoView(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity.getApplicationContext());
        photoView.setOnViewTapListener(new PhotoTapListener(this));
        String url = urls[position];
        if (url.contains("http://")) {
            // RGB_565 stores two bytes per pixel instead of four, and fit() waits for the view's
            // measured size before decoding.
            Picasso.with(activity.getApplicationContext()).load(url).config(Bitmap.Config.RGB_565)
                    .fit().centerInside().into(photoView, new ImageLoadListener(this));
        } else {
            Uri uri = Uri.fromFile(new File(url));
            Picasso.with(activity.getApplicationContext()).load(uri).config(Bitmap.Config.RGB_565).fit().centerInside().into(photoView);
        }
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }
}
