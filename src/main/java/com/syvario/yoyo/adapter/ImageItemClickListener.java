/*
 * Forwards a tap on a list image to the adapter's OnImageItemClickListener, if one is set, along
 * with the image view and the holder's current layout position.
 */
package com.syvario.yoyo.adapter;

import android.view.View;

class ImageItemClickListener implements View.OnClickListener
{
    final ImageListAdapter adapter;
    final ImageViewHolder holder;

    ImageItemClickListener(ImageListAdapter adapter, ImageViewHolder holder)
   {
       this.adapter =adapter;
       this.holder=holder;
   }

    @Override
    public void onClick(View v)
    {
        // The listener field is read at click time, so a listener set after binding still receives
        // taps.
        if (adapter.listener != null)
            adapter.listener.onItemClick(holder.image,holder.getLayoutPosition());
    }
}
