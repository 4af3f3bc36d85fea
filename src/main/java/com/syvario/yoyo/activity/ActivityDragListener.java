/*
 * Keeps the activity's lists in the same order as the drag-and-drop grid. Each callback removes
 * the entry at the source index and inserts it again at the target index, so the list ends up in
 * the dragged order.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.draggrid.DragListener;

class ActivityDragListener implements DragListener {

    final ActivitesCreateActivity activity;

    ActivityDragListener(final ActivitesCreateActivity activitesCreateActivity) {
        activity = activitesCreateActivity;
    }

    @Override
    public void moveImage(final int from, final int to) {
        if (from <= activity.pictureList.size() - 1) {
            String str = activity.pictureList.remove(from);
            if (from < to)
                activity.pictureList.add(to, str);
            else
                activity.pictureList.add(to, str);
        }
    }

    @Override
    public void moveLabel(final int from, final int to) {
        // Both indexes must lie inside the list, so a drop past the last entry is ignored.
        // Example: [a, b, c] moved from 0 to 2 removes a to give [b, c], then inserts it to give
        // [b, c, a].
        if (from <= activity.imageUrls.size() - 1 && to <= activity.imageUrls.size() - 1) {
            String str = activity.imageUrls.get(from);
            activity.imageUrls.remove(from);
            activity.imageUrls.add(to, str);
        }
    }
}
