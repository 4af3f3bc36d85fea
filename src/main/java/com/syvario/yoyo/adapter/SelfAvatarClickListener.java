/*
 * Opens the current user's own profile, using the id from UserSession and the adapter's context,
 * when the avatar on a sent message is tapped.
 */
package com.syvario.yoyo.adapter;

import android.view.View;

import com.syvario.UserSession;
import com.syvario.yoyo.activity.UserProfileLauncher;

class SelfAvatarClickListener implements View.OnClickListener
{
    final   MessageAdapter adapter;
    SelfAvatarClickListener(MessageAdapter adapter)
    {
        this.adapter =adapter;
    }
    @Override
    public void onClick(View v)
    {
        //自己头像单击事件
        UserProfileLauncher.openUserOrCompany( adapter.context,   UserSession.getInstance().getUserId());
    }
}
