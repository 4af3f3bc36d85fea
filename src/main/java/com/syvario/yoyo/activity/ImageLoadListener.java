package com.syvario.yoyo.activity;

import com.b.a.m;

/**
 * Load callbacks are accepted but do nothing.
 */
class ImageLoadListener implements m {
    final PhotoPagerAdapter adapter;

    ImageLoadListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
