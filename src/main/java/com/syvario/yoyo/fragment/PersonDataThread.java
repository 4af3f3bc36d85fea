/*
 * Background thread that queries the user center with id 0 through SocketThreadManager; its
 * PersonDataThreadCallback then triggers the profile refresh.
 */
package com.syvario.yoyo.fragment;

import com.syvario.chat.core.server.message.SocketThreadManager;

class PersonDataThread extends Thread {
    final PersonFragment fragment;

    PersonDataThread(PersonFragment personFragment) {
        this.fragment = personFragment;
    }

    public void run() {
        super.run();
        // 更新用户中心信息
        SocketThreadManager.getInstance().queryUserCenter(0L, new PersonDataThreadCallback(this));
    }
}
