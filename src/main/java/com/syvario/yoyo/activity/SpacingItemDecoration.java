/*
 * Adds spacing to the right of and below every RecyclerView item, and to the left of all but the
 * first; the top is left untouched.
 */
package com.syvario.yoyo.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final UserInfoActivity activity;

    private int spacing;

    public SpacingItemDecoration(UserInfoActivity activity, int spacing) {
        this.activity = activity;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // With a spacing of 8, item 0 gets left 0 and item 1 gets left 8, so the gap between them
        // is 8 + 8 = 16.
        if (parent.getChildAdapterPosition(view) != 0)
            outRect.left = spacing;

        outRect.right = spacing;
        outRect.bottom = spacing;

        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = 0;
        }

    }

}
