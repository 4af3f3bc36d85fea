/*
 * Keeps the photo pager's indicator dots in step with the selected page; only onPageSelected does
 * any work.
 */
package com.syvario.yoyo.activity;

class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ActivitesDetailActivity activity;

    PageChangeListener(ActivitesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        // 取消所有指示点的选中状态
        for (int i = 0; i < activity.photoCount && i < activity.indicatorLayout.getChildCount(); i++) {
            activity.indicatorLayout.getChildAt(i).setSelected(false);
        }
        // 选中当前页对应的指示点
        activity.indicatorLayout.getChildAt(position).setSelected(true);
    }

}
