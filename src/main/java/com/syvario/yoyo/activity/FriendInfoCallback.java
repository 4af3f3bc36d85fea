/*
 * Turns one person-info reply into a User for the friend search. Fields are read by position, and
 * the user is saved through DataManager and added to NewFriendsActivity's friends list. Once that
 * list holds as many users as ids were found, message 512 ends the search in NewFriendsHandler.
 */
package com.syvario.yoyo.activity;

import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.yoyo.db.User;

import java.util.List;

class FriendInfoCallback implements ResultCallback{
    final FriendsLookupCallback parent;
    final String[] ids;

    FriendInfoCallback(FriendsLookupCallback parent, String[] ids) {
        this.parent = parent;
        this.ids = ids;
    }

    @Override
    public void onSuccess(Object o) {
        List<String> profile = (List<String>) o;
        // pad missing profile fields with empty strings
        for (int i = profile.size(); i <=6 ; ++i) profile.add("");
        User user = new User();
        user.setYid(profile.get(0));
        user.setTel(profile.get(1));
        user.setUsername(profile.get(0));
        user.setNickname(profile.get(2));
        user.setBorn(Integer.valueOf(profile.get(3)));
        // Sex is "male" only for the exact string "1"; any other value, including padding, gives
        // "female".
        user.setSex(profile.get(4).compareTo("1") == 0 ? "male" : "female");
        user.setAvatar(profile.get(5));
        user.setSign(profile.get(6));
        DataManager.getInstance().saveUser(user);
        parent.thread.activity.friends.add(user);
        if (parent.thread.activity.friends.size() == ids.length) {
            NewFriendsActivity.searchHandler.sendEmptyMessage(512);
        }
    }

    @Override
    public void onError(int i, String s) {
        NewFriendsActivity.searchHandler.sendEmptyMessage(513);
    }
}
