/*
 * Opens the sender's profile when the avatar of a received message is tapped. It passes the
 * adapter's context and the message's sender id, parsed as a long.
 */
package com.syvario.yoyo.adapter;

import android.view.View;

import com.syvario.chat.YOYOMessage;
import com.syvario.yoyo.activity.UserProfileLauncher;

class AvatarClickListener implements View.OnClickListener
{
    final  MessageAdapter adapter;
    final   YOYOMessage message;
    AvatarClickListener(MessageAdapter adapter, YOYOMessage message)
   {
       this.adapter =adapter;
       this.message=message;
   }
    /**
     * Long.valueOf throws NumberFormatException when getFrom() is not a decimal number.
     */
    @Override
    public void onClick(View v)
    {
        // 跳转到用户信息页面.
        UserProfileLauncher.openUserOrCompany(adapter.context,  Long.valueOf(  message.getFrom()));
    }
}
