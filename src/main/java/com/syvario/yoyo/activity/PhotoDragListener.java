/*
 * Keeps the editing screen's lists in step with drag moves in the photo grid. moveImage reorders
 * photoNames and moveLabel reorders imagePaths, each by taking out the element at from and
 * inserting it at to.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.draggrid.DragListener;

class PhotoDragListener implements DragListener {

    private final EditPersonalActivity activity;

    PhotoDragListener(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void moveImage(int from, int to) {
        // 数据更新
        if (from <= activity.photoNames.size() - 1) {
            String ele = activity.photoNames.remove(from);
            if (from < to) { // 正序
                activity.photoNames.add(to, ele);
            } else { // 逆序
                activity.photoNames.add(to, ele);
            }
        }
    }

    @Override
    public void moveLabel(int from, int to) {
        // 数据更新
        if (from <= activity.imagePaths.size() - 1 && to <= activity.imagePaths.size() - 1
                && from != to) {
            String ele = activity.imagePaths.get(from);
            activity.imagePaths.remove(from);
            activity.imagePaths.add(to, ele);
        }
    }
}
