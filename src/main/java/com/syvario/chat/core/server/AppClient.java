/*
 * Forwards friend, login and chat-send requests to the SocketThreadManager singleton with the
 * caller's callback unchanged. Each method returns once the request is handed off, and results
 * arrive only through that callback.
 */
package com.syvario.chat.core.server;

import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.chat.TextMessageBody;
import com.syvario.chat.YOYOMessage;
import com.syvario.chat.core.server.message.SocketThreadManager;
import com.syvario.log.AppUtils;

public class AppClient {

    private static AppClient instance = null;

    /**
     * Creates the shared instance on the first call, and later calls return that same object.
     */
    public static AppClient getInstance() {
        if (instance == null) {
            instance = new AppClient(null);
        }
        return instance;
    }

    public AppClient(TCPConnection config) {
        // nothing
    }

    public void requestByLongKey(long key, String name, ResultCallback callback) {
        SocketThreadManager.getInstance().addFriendById(key, name, callback);
    }

    public void requestByStringKey(String key, long param, ResultCallback callback) {
        SocketThreadManager.getInstance().login(key, param, callback);
    }

    public void sendMessage(YOYOMessage message, ResultCallback callback) {
        String toUsrId = message.getTo();
        Log.d(AppUtils.callerLocation(), "send message to " + toUsrId);
        // The body must be a TextMessageBody and getTo must hold a decimal long, or the cast or
        // Long.valueOf throws before createChat is reached.
        TextMessageBody body = (TextMessageBody)message.getBody();
        SocketThreadManager.getInstance().createChat(Long.valueOf(toUsrId), body.getText(), callback);
    }
}
