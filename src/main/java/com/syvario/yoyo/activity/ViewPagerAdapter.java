/*
 * Serves a fixed array of prebuilt views to the photo pager. Each page adds the view at its
 * position to the container and returns that view as its key. Destroying a page removes the same
 * view, and a null array yields zero pages.
 */
package com.syvario.yoyo.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager适配器
 */
class ViewPagerAdapter extends android.support.v4.view.PagerAdapter {
    private View[] views;
    final ActivitesDetailActivity activity;

    public ViewPagerAdapter(ActivitesDetailActivity activity, Context context, View[] views) {
        this.activity = activity;
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views[position]);
    }

    @Override
    public int getCount() {
        if (views != null) {
            return views.length;
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views[position]);
        return views[position];
    }

    /**
     * This only swaps the array; the pager sees the new page count once notifyDataSetChanged is
     * called.
     */
    public void a(View[] views) {
        this.views = views;
    }

}
