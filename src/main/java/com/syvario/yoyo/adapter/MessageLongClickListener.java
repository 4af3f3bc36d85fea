/*
 * Long-click handler for chat text. It returns true, so each long press is consumed and no further
 * long-click handling runs.
 */
package com.syvario.yoyo.adapter;

import android.view.View;

class MessageLongClickListener implements View.OnLongClickListener
{
    final MessageAdapter adapter;

    MessageLongClickListener(MessageAdapter adapter)
   {
        this.adapter =  adapter;
    }
    @Override
    public boolean onLongClick(View v)
    {
        return true;
    }
}
