/*
 * Lets the user pick contacts from the cached user map and send each one a request whose kind is
 * set by a JoinType and whose target id comes from the intent. onCreate reads the type and id, and
 * loadContacts then fills a sorted contact list and an array of checked flags. initViews builds
 * the list with a checkbox adapter and chooses the top-bar button's label and click listener by
 * type. sendInvites walks the flags and makes one asynchronous ChatServer call per checked
 * contact. successCount and totalCount stay on the activity, where the callbacks and handler can
 * reach them.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvario.chat.core.server.ChatServer;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.db.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class InviteFriendsActivity extends BaseActivity {
    private TextView titleText;
    private TextView rightText;
    private EditText searchEdit;
    private ImageView searchIcon;
    private ListView contactList;

    /**
     * This Holder default is replaced in onCreate by the type read from the intent.
     */
    private JoinType inviteType = JoinType.Holder;
    private long inviteId;

    ContactAdapter adapter;
    ProgressDialog progressDialog;
    List<User> contacts;
    /**
     * Null until loadContacts runs. sendInvites reads entry i as the checked state of
     * contacts.get(i).
     */
    Boolean[] checkedStates = null;
    private List<String> selected = new ArrayList<String>();
    /**
     * Counters for one sendInvites round: totalCount is fixed before any request is sent, and
     * successCount restarts at zero.
     */
    int successCount = 0;
    int totalCount = 0;

    Handler handler = new InviteFriendsHandler(this);

    final void onSearchChanged() {
    }

    final void onContactsLoaded() {
    }

    final void onInviteFailed() {
    }

    private void initViews() {
        View customTitleBar = findViewById(R.id.contact_list_ationbar);

        ImageView leftImage = (ImageView) customTitleBar.findViewById(R.id.left_imageView);
        leftImage.setOnClickListener(new InviteFriendsCloseClickListener(this));

        titleText = (TextView) customTitleBar.findViewById(R.id.title_textView);
        titleText.setText(getResources().getString(R.string.friends_list));

        rightText = (TextView) customTitleBar.findViewById(R.id.right_textView);
        rightText.setVisibility(View.VISIBLE);

        View searchBar = findViewById(R.id.contact_list_searchbar);
        searchEdit = (EditText) searchBar.findViewById(R.id.content_editText);
        searchIcon = (ImageView) searchBar.findViewById(R.id.search_imageView);

        contactList = (ListView) findViewById(R.id.contact_listView);
        contactList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // The adapter receives the list that loadContacts built, so loadContacts must run before
        // initViews.
        adapter = new ContactAdapter(this, this, R.layout.item_contact_list_with_checkbox,
                contacts);
        contactList.setAdapter(adapter);

        // Only the three join types get a label and a click listener; any other type, including
        // Holder, leaves the visible button with neither.
        switch (inviteType) {
            case JoinGroup:
                rightText.setText(getResources().getString(R.string.invite_join_group));

                rightText.setOnClickListener(new InviteFriendsFirstClickListener(this));

                break;

            case JoinOffline:
                rightText.setText(getResources().getString(R.string.invite_join));

                rightText.setOnClickListener(new InviteFriendsSecondClickListener(this));

                break;

            case JoinOnline:
                rightText.setText(getResources().getString(R.string.invite_join));

                rightText.setOnClickListener(new InviteFriendsThirdClickListener(this));

                break;
        }

        contactList.setOnItemClickListener(new InviteFriendsItemClickListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.processing_msg));
        progressDialog.setIndeterminate(true);
    }

    /**
     * Returns at once when there are no flags. totalCount is counted in full before the first
     * request, so the final total is in place before any callback can run. For example, flags
     * [true, false, true] give totalCount 2 and send requests for contacts 0 and 2. JoinOffline
     * and JoinOnline use different ChatServer calls and callback classes.
     */
    final void sendInvites() {
        if (checkedStates == null || checkedStates.length == 0)
            return;

        totalCount = 0;
        for (Boolean checked : checkedStates) {
            if (checked)
                ++totalCount;
        }

        successCount = 0;
        progressDialog.show();
        for (int i = 0; i < checkedStates.length; ++i) {
            if (checkedStates[i]) {
                User contact = contacts.get(i);
                switch (inviteType) {
                    case JoinOffline:
                        ChatServer.getInstance().queryActivityComments(
                                Long.valueOf(contact.getYid()),
                                inviteId,
                                new InviteFriendsBatchSendCallback(this));
                        break;

                    case JoinOnline:
                        ChatServer.getInstance().queryLikeList(Long.valueOf(contact.getYid()),
                                inviteId,
                                new InviteFriendsSendCallback(this));
                        break;
                }
            }
        }
    }

    /**
     * Reuses the existing list when there is one, clearing it so repeated calls do not duplicate
     * contacts. The flag array is sized from the full map, and every entry is set to false because
     * a fresh Boolean array holds nulls that would fail when unboxed in sendInvites. Entries keyed
     * item_new_friends and item_groups are skipped, and the rest are sorted with
     * UserNameComparator.
     */
    private void loadContacts() {
        if (contacts == null)
            contacts = new ArrayList<User>();
        else
            contacts.clear();

        Map<String, User> users = MyApplication.getUserMap();
        checkedStates = new Boolean[users.size()];
        for (int i = 0; i < checkedStates.length; ++i) {
            checkedStates[i] = false;
        }

        for (Map.Entry<String, User> entry : users.entrySet()) {
            if (!entry.getKey().equals("item_new_friends")
                    && !entry.getKey().equals("item_groups"))
                this.contacts.add(entry.getValue());
        }

        Collections.sort(contacts, new UserNameComparator(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_fragment);

        // Both extras are keyed by this class's full name. A missing invite extra passes 0 to
        // JoinType.valueOf, and a missing id gives 0.
        Intent intent = this.getIntent();
        inviteType = JoinType.valueOf(intent.getIntExtra(InviteFriendsActivity.class.getName()
                + ".invite", 0));
        inviteId = intent.getLongExtra(InviteFriendsActivity.class.getName() + ".id", 0);
        loadContacts();

        initViews();
    }

}
