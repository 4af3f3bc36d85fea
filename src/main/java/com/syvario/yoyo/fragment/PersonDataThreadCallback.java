/*
 * Turns a successful user-center reply into message 512 on the person fragment's handler, which
 * calls refreshProfile. The result object is not read, and errors are ignored.
 */
package com.syvario.yoyo.fragment;

import com.syvario.ResultCallback;

class PersonDataThreadCallback implements ResultCallback {
    final PersonDataThread thread;

    PersonDataThreadCallback(PersonDataThread personDataThread) {
        this.thread = personDataThread;
    }

    @Override
    public void onError(int err, String desc) { }

    @Override
    public void onSuccess(Object result) {
        // 刷新用户信息
        this.thread.fragment.messageHandler.sendEmptyMessage(512);
    }
}
