/*
 * Adds no behaviour to RecyclerView. Its three constructors pass straight through, so the view can
 * be created in code or inflated from XML, with or without a default style.
 */
package com.syvario.yoyo.draggrid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView declared by name in layouts (the profile's photo strip).
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
