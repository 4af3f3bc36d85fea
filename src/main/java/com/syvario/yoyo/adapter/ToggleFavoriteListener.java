/*
 * Toggles a conversation's entry in the adapter's favorites map and in the stored TopUser records
 * from the item dialog. It then refreshes the main screen's conversation fragment and closes the
 * dialog.
 */
package com.syvario.yoyo.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;

import com.syvario.chat.Conversation;
import com.syvario.yoyo.activity.MainActivity;
import com.syvario.yoyo.db.DatabaseManager;
import com.syvario.yoyo.db.TopUser;

import java.util.HashMap;
import java.util.Map;

class ToggleFavoriteListener implements android.view.View.OnClickListener {
    final ConversationAdapter adapter;
    final String key;
    final Conversation session;
    final AlertDialog dialog;

    ToggleFavoriteListener(ConversationAdapter conversationAdapter, String str, Conversation session, AlertDialog alertDialog) {
        this.adapter = conversationAdapter;
        this.key = str;
        this.session = session;
        this.dialog = alertDialog;
    }

    @Override
    @SuppressLint("SdCardPath")
    public void onClick(View v) {
        // Whether the key is present decides the direction. A removal updates both the map and the
        // database.
        if (this.adapter.favorites.containsKey(this.key)) {
            this.adapter.favorites.remove(this.key);
            DatabaseManager.getInstance().removeTopUser(this.key);
        } else {
            TopUser topUser = new TopUser();
            // A new entry records the current time in milliseconds and sets the group flag to 1.
            topUser.setTime(System.currentTimeMillis());
            topUser.setIsGroup(1);
            topUser.setUsername(this.key);
            Map<String, TopUser> newHashMap = new HashMap<String, TopUser>();
            newHashMap.put(this.session.getId(), topUser);
            this.adapter.favorites.putAll(newHashMap);
            DatabaseManager.getInstance().saveTopUser(topUser);
        }
        ((MainActivity) this.adapter.context).conversationFragment.refresh();
        // The dialog closes after the refresh. That refresh needs the adapter's context to be a
        // MainActivity, or the cast throws ClassCastException.
        this.dialog.cancel();
    }
}
