/*
 * Singleton holding chat settings: the SDK name that ContactManager strips from user ids, and the
 * server domain.
 */
package com.syvario.chat;

import android.content.Context;

public class ChatConfig {
    public String sdkName = "YOYO_CHAT_SDK";
    private static ChatConfig instance = null;
    static String domain = "messaging.example";
    static String conferenceDomain = "@conference."+domain;


    private ChatConfig() {}


    boolean isAvailable(Context context) {
        return true;
    }

    public static ChatConfig getInstance() {
        if(instance == null) {
            instance = new ChatConfig();
        }
        return instance;
    }

}
