/*
 * Pager adapter that serves SlideShowView's background ImageViews as pages. instantiateItem adds
 * the view at a position to the ViewPager and returns that same view as the page key, and
 * destroyItem removes it again. The page count is read live from backgroundViews.
 */
package com.syvario.yoyo.activity.widget;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class SlideAdapter extends PagerAdapter {

    final SlideShowView owner;
    SlideAdapter(SlideShowView owner){
        this.owner = owner;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // This identity check works because instantiateItem returns the page view itself as its
        // key.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return owner.backgroundViews.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager pViewpager = ((ViewPager) container);
        pViewpager.removeView((View)owner.backgroundViews.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = (View)owner.backgroundViews.get(position);
        ViewPager pViewpager = ((ViewPager) container);
        pViewpager.addView(view);
        return owner.backgroundViews.get(position);
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so restoreState has nothing to restore.
        return null;
    }


}
