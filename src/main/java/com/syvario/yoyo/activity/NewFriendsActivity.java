/*
 * Lets the user search for new friends by name. initViews binds the friends list to a
 * ContactAdapter, creates a NewFriendsHandler on the main looper and connects the search button to
 * searchFriends. searchFriends checks the name, empties the list, starts a FriendsLookupThread,
 * shows a progress dialog and schedules a 5-second SearchTimeoutTask on a shared Timer. The lookup
 * thread, the timeout task and the listeners each receive the activity itself.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvario.yoyo.adapter.ContactAdapter;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.WordFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class NewFriendsActivity extends BaseActivity {

    ImageView backButton, searchButton;
    TextView titleView, rightTextView;
    EditText searchEditText;
    ListView friendsListView;
    ContactAdapter friendsAdapter;
    ProgressDialog progressDialog;
    Context context;
    private final int MSG_FOUND = 256;
    private final int MSG_NOT_FOUND = 257;
    private final int MSG_ERROR = 258;
    private final int MSG_TIMEOUT = 512;
    private final int MSG_CANCEL = 513;
    private Timer searchTimer = null;
    List friends = null;
    SearchTimeoutTask timeoutTask = null;
    /**
     * Static, so each instance that runs initViews replaces it, and it then refers to the newest
     * activity's handler.
     */
    static NewFriendsHandler searchHandler;

    private void initViews() {
        // ----top----
        context = this;
        View topView = (View) findViewById(R.id.new_friends_ationbar);
        backButton = (ImageView) topView.findViewById(R.id.left_imageView);
        titleView = (TextView) topView.findViewById(R.id.title_textView);
        rightTextView = (TextView) topView.findViewById(R.id.right_textView);

        // ------search bar-------------
        View bar = (View) findViewById(R.id.new_friends_search_bar);
        searchEditText = (EditText) bar.findViewById(R.id.content_editText);
        searchEditText.setHint(getString(R.string.black_list_search_hint));
        searchButton = (ImageView) bar.findViewById(R.id.search_imageView);

        // listview
        friendsListView = (ListView) findViewById(R.id.new_friends_listView);

        // The adapter wraps this same list, so the view changes only when the list is changed and
        // notifyDataSetChanged is called.
        friends = new ArrayList();

        friendsAdapter = new ContactAdapter(context, R.layout.item_contact_list,
                friends);
        friendsListView.setAdapter(friendsAdapter);
        friendsListView.setOnItemClickListener(new NewFriendsItemClickListener(this));
        backButton.setOnClickListener(new NewFriendsBackClickListener(this));
        rightTextView.setVisibility(View.GONE);
        titleView.setText("新朋友");
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);

        searchHandler = new NewFriendsHandler(this, getMainLooper());

        searchButton.setOnClickListener(new NewFriendsSearchClickListener(this));

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * 查询好友信息
     */
    final void searchFriends() {
        String name = searchEditText.getText().toString();

        // Only the empty string is rejected here; a name made of spaces passes.
        if (name.length() < 1) {
            CommonUtils.makeCenteredToast(NewFriendsActivity.this, "用户名不能为空！", Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * 昵称中不能包含特殊符号
         */
        String[] parameters = WordFilter.punctuation;

        // Rejects the name when it contains any entry of WordFilter.punctuation as a substring,
        // and stops at the first match.
        for (String temp : parameters) {

            if (name.contains(temp)) {
                CommonUtils.makeCenteredToast(NewFriendsActivity.this, getString(R.string.user_nick_contain_illegal_char), Toast.LENGTH_LONG).show();
                return;
            }
        }

        friends.clear();
        friendsAdapter.notifyDataSetChanged();
        new FriendsLookupThread(this, name).start();
        progressDialog.setMessage("正在查询，请稍候！");
        progressDialog.show();
        // The Timer is created on the first search and reused by later ones.
        if (searchTimer == null) {
            searchTimer = new Timer();
        }

        // Cancelling the earlier task leaves only the newest timeout pending. Example: searches at
        // 0 s and 3 s produce one timeout, at 8 s.
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }

        timeoutTask = new SearchTimeoutTask(this);
        searchTimer.schedule(timeoutTask, 5000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends);
        initViews();
    }
}
