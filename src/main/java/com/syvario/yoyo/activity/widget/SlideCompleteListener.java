/*
 * Callbacks from SlidePageChangeListener, fired when the last page is reached and when a drag
 * starts.
 */
package com.syvario.yoyo.activity.widget;

public interface SlideCompleteListener {

    void onLastPageReached();

    void onDragStarted();

}
