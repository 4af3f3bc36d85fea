/*
 * Friend settings screen for one user, whose id arrives as an intent extra; it offers a blacklist
 * switch, a report row and a delete-friend button. onCreate reads the extras and then calls
 * findViews, which caches views and builds the progress dialog and handler. Next, refreshViews
 * sets labels and visibility from ActivityCache, and only then are listeners attached. blockUser,
 * unblockUser and reportUser each show the progress dialog and start a background thread that is
 * given this activity. deleteFriend and clearConversation update local caches and message storage
 * directly.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.syvario.ActivityCache;
import com.syvario.UserSession;
import com.syvario.chat.MessageStore;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.CommonUtils;

public class FriendSetActivity extends BaseActivity {
    private ViewGroup topBar;
    private TextView titleText;
    private ImageView leftImage;

    private RelativeLayout blackListRow;
    private TextView blackListTitleText;
    Switch blackListSwitch;

    private ViewGroup reportRow;
    private TextView reportHintText;

    private Button deleteFriendButton;
    long userId;
    /**
     * Intent extra key whose value onCreate stores in reportType.
     */
    public static String REPORT_TYPE_KEY = "report_type";
    public static String REPORT_ID_KEY = "report_id";
    String reportType;
    ProgressDialog progressDialog;
    Handler handler;

    void showToast(String msg) {
        CommonUtils.makeCenteredToast(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void bindListeners() {
        leftImage.setOnClickListener(new FriendSetCloseClickListener(this));
        blackListSwitch.setOnCheckedChangeListener(new BlacklistCheckListener(this));
        reportRow.setOnClickListener(new ReportClickListener2(this));
        deleteFriendButton.setOnClickListener(new DeleteFriendClickListener2(this));
    }

    /**
     * Runs before bindListeners, so setChecked(true) on the blacklist switch does not fire
     * BlacklistCheckListener. The row starts hidden and is shown only for a blacklisted user with
     * an id above zero, or for a friend. The blacklist test comes first, so a user matching both
     * gets the switch turned on. For example, userId 0 skips the blacklist branch and falls
     * through to isFriend(0).
     */
    private void refreshViews() {
        titleText.setText(getString(R.string.friend_setting));
        blackListTitleText.setText(getString(R.string.add_user_into_black_list));
        reportHintText.setHint("我要举报");
        blackListRow.setVisibility(View.GONE);

        if (userId > 0 && ActivityCache.getInstance().isBlacklisted(userId)) {
            blackListRow.setVisibility(View.VISIBLE);
            deleteFriendButton.setVisibility(View.VISIBLE);
            // 当前是黑名单用户
            blackListSwitch.setChecked(true);
        }

        else if (ActivityCache.getInstance().isFriend(userId)) {
            blackListRow.setVisibility(View.VISIBLE);
            deleteFriendButton.setVisibility(View.VISIBLE);

            // 当前是正常好友
        }

        else {
            blackListRow.setVisibility(View.GONE);

            // 当前不是好友
        }
    }

    private void findViews() {
        topBar = (ViewGroup) findViewById(R.id.layout_top_bar);
        titleText = (TextView) topBar.findViewById(R.id.title_textView);
        leftImage = (ImageView) topBar.findViewById(R.id.left_imageView);

        blackListRow = (RelativeLayout) findViewById(R.id.add_black_list);
        blackListTitleText = (TextView) blackListRow.findViewById(R.id.name_textView);
        blackListSwitch = (Switch) blackListRow.findViewById(R.id.toggle_set);

        reportRow = (ViewGroup) findViewById(R.id.setting_item_report);
        reportHintText = (TextView) reportRow.findViewById(R.id.name_textView);
        deleteFriendButton = (Button) findViewById(R.id.btn_delete_friend);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.processing_msg));
        progressDialog.setIndeterminate(true);

        // The handler is built here with this activity, so it already exists before any listener
        // can start a worker thread.
        handler = new FriendSetHandler(this);
    }

    /**
     * The dialog is shown before the thread starts. The thread receives this activity, which gives
     * it access to the package-visible userId, handler and progressDialog.
     */
    final void blockUser() {
        progressDialog.show();
        new BlacklistAddThread(this).start();
    }

    final void unblockUser() {
        progressDialog.show();
        new BlacklistRemoveThread(this).start();
    }

    final void reportUser() {
        progressDialog.show();
        new DeleteFriendThread(this).start();
    }

    /**
     * The friend count is decremented only while it is above zero, so it never goes negative: 3
     * becomes 2, while 0 stays 0. The user's conversation is then removed through
     * clearConversation.
     */
    final void deleteFriend() {
        ActivityCache.getInstance().removeFriend(userId);
        int count = UserSession.getInstance().getFriendCount();
        if (count > 0) {
            UserSession.getInstance().setFriendCount(--count);
        }
        clearConversation();
    }

    /**
     * The user id in decimal form is the key passed to both MyApplication.addContactName and
     * deleteConversation; for example, userId 42 becomes "42".
     */
    final void clearConversation() {
        MyApplication.addContactName(String.valueOf(userId));
        MessageStore.getInstance().deleteConversation(String.valueOf(userId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_set);

        // The id extra is keyed by this class's full name plus ".userId". A missing extra gives 0,
        // which refreshViews never treats as blacklisted.
        userId = getIntent().getLongExtra(FriendSetActivity.class.getName() + ".userId", 0);
        reportType = getIntent().getStringExtra(REPORT_TYPE_KEY);

        findViews();
        refreshViews();
        bindListeners();
    }
}
