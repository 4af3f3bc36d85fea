/*
 * Picasso load callback that PhotoPagerAdapter attaches to remote photo loads; success and error
 * both do nothing.
 */
package com.syvario.yoyo.activity;

import com.squareup.picasso.Callback;

class ImageLoadListener implements Callback {
    final PhotoPagerAdapter adapter;

    ImageLoadListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
