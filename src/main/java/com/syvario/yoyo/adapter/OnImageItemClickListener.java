/*
 * Callback for image taps, receiving the tapped ImageView and its layout position.
 */
package com.syvario.yoyo.adapter;

import android.view.View;

public  interface OnImageItemClickListener
{
    void onItemClick(View view, int position);
}
