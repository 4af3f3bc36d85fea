/*
 * Stores the profile fetched after a friend application is accepted: a List reply is turned into a
 * User, added as a contact and saved through DataManager, while errors are ignored.
 */
package com.syvario.yoyo.activity;

import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.yoyo.db.User;

import java.util.List;

class UserInfoCallback implements ResultCallback {
    final AcceptSyncThread thread;

    UserInfoCallback(AcceptSyncThread thread) {
        this.thread = thread;
    }

    @Override
    public void onError(int errorCode, String reason) {
    }

    @Override
    public void onSuccess(Object object) {
        // Needs at least seven String entries; a shorter list throws IndexOutOfBoundsException,
        // and a non-numeric entry at index 3 makes Integer.valueOf throw.
        if (object instanceof List) {
            List list = (List) object;
            User user = new User();
            user.setYid((String) list.get(0));
            user.setUsername((String) list.get(0));
            user.setNickname((String) list.get(2));
            user.setBorn(Integer.valueOf((String) list.get(3)).intValue());
            // Only the exact string "1" maps to male; any other value, such as "0" or "2", becomes
            // female.
            user.setSex(((String) list.get(4)).compareTo("1") == 0 ? "male" : "female");
            user.setAvatar((String) list.get(5));
            user.setSign((String) list.get(6));
            MyApplication.addContact(user);
            DataManager.getInstance().saveUser(user);
        }
    }
}
