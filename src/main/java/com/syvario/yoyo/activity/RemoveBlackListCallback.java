/*
 * Interprets the server reply to a blacklist removal and posts 769 or 770 to UserInfoHandler,
 * which dismisses the progress dialog and shows the matching toast.
 */
package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;

class RemoveBlackListCallback implements ResultCallback{
    final RemoveBlackListClickListener listener;

    RemoveBlackListCallback(RemoveBlackListClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onError(int code, String msg) {
        listener.activity.messageHandler.sendEmptyMessage(770);
    }

    @Override
    public void onSuccess(Object t) {
        if (t instanceof Integer){
            // A count above zero counts as success: the user leaves the local blacklist cache and
            // message sync starts. Zero or less posts 770, and a result that is not an Integer
            // posts nothing.
            if ((Integer)t > 0){
                listener.activity.messageHandler.sendEmptyMessage(769);
                ActivityCache.getInstance().removeFromBlacklist(listener.activity.userId);
                MyApplication.startMessageSync();
            }else{
                listener.activity.messageHandler.sendEmptyMessage(770);
            }
        }
    }
}
