/*
 * Shows the friend-application screen: a top bar with a close image, a title and a visible
 * clear-all button, a list backed by FriendApplicationAdapter, and a progress dialog prepared for
 * later use. onCreate first picks the pending friend-invite conversation from MessageStore and
 * then builds the views. Because of that order, pendingInvite is already set when the adapter and
 * listeners are created. The handler field is initialised with this activity when the object is
 * constructed, before onCreate runs.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvario.chat.ChatType;
import com.syvario.chat.Conversation;
import com.syvario.chat.MessageStore;
import com.syvario.yoyo.activity.widget.BaseActivity;

import java.util.List;

public class FriendApplicationManageActivity extends BaseActivity {
    private ListView applicationList;
    /**
     * These fields have package visibility, so the adapter, listener and handler classes in this
     * package can read them.
     */
    FriendApplicationAdapter adapter;
    Conversation pendingInvite;
    ProgressDialog progressDialog;
    Handler handler = new FriendApplicationHandler(this);

    private void initViews() {
        View topBar = findViewById(R.id.layout_top_bar);

        ImageView closeImage = (ImageView) topBar.findViewById(R.id.left_imageView);
        closeImage.setOnClickListener(new FriendApplicationCloseClickListener(this));

        TextView titleText = (TextView) topBar.findViewById(R.id.title_textView);
        titleText.setText(getString(R.string.friend_application));

        TextView clearBtn = (TextView) topBar.findViewById(R.id.right_textView);
        clearBtn.setText(getString(R.string.clear_all_message));
        clearBtn.setVisibility(View.VISIBLE);
        clearBtn.setOnClickListener(new ClearAllApplicationsClickListener(this));

        applicationList = (ListView) findViewById(R.id.lv_friend_application);
        adapter = new FriendApplicationAdapter(this);
        applicationList.setAdapter(adapter);

        // The dialog is only configured here, as indeterminate with the processing message;
        // nothing in this class shows it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.processing_msg));
        progressDialog.setIndeterminate(true);
    }

    /**
     * Keeps only the first conversation of type FriendInvited. A null or empty result leaves
     * pendingInvite null, so any code reading it must allow for null.
     */
    private void loadPendingInvite() {
        List<Conversation> pendingInvites = MessageStore.getInstance().getConversations(ChatType.FriendInvited);
        if (pendingInvites != null && pendingInvites.size() > 0) {
            pendingInvite = pendingInvites.get(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_application_manage);
        loadPendingInvite();
        initViews();
    }
}
