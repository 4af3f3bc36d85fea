/*
 * Keeps SlideShowView's currentPosition and indicator dots in step with the pager, and reports
 * drag and last-page events to its completeListener.
 */
package com.syvario.yoyo.activity.widget;

import android.support.v4.view.ViewPager;

class SlidePageChangeListener implements ViewPager.OnPageChangeListener {

    final SlideShowView owner;
    boolean dragging;
    SlidePageChangeListener(SlideShowView owner){
        this.owner = owner;
        dragging = false;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // 0 is ViewPager's idle state and 1 its dragging state; completeListener is called without
        // a null check, so it must be set before the pager moves.
        switch(arg0){
            case 0:
                if(owner.currentPosition == owner.backgroundViews.size()-1) {
                    owner.completeListener.onLastPageReached();
                }
                break;
            case 1:
                owner.completeListener.onDragStarted();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {
        // 设置当前位置
        owner.currentPosition = position;

    }

    @Override
    public void onPageSelected(int position) {
        // The modulo maps the page index onto the indicator range; for example, with 3 images,
        // page 4 highlights dot 1.
        owner.setImageBackground(position % owner.imageUris.size());
        owner.currentPosition = position;
    }
}
