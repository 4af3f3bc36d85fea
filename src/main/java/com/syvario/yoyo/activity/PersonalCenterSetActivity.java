/*
 * Shows the personal-center settings rows, each wired to its own click listener, plus a logout
 * button. logout stores "sign" as "false", saves the username with an empty second value, and
 * returns RESULT_OK with a logout extra before finishing. onActivityResult handles request code
 * 256 and reads the verify condition under the key that PrivacySetActivity.finishWithResult
 * writes. It pushes that condition to SocketThreadManager only when it differs from the one in
 * UserSession.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvario.UserSession;
import com.syvario.chat.core.server.message.SocketThreadManager;
import com.syvario.yoyo.activity.widget.BaseActivity;

/**
 * Settings screen of the personal center.
 */
public class PersonalCenterSetActivity extends BaseActivity {

    private TextView titleView;
    private ViewGroup topBar;
    private ImageView leftButton;

    private RelativeLayout payItem, privateSetItem, msgRemindItem, blacklistItem,cleanCacheItem;
    private Button exitButton;

    private void bindListeners() {
        leftButton.setOnClickListener(new PersonalCenterBackClickListener(this));
        payItem.setOnClickListener(new PersonalCenterEmptyClickListener(this));
        privateSetItem.setOnClickListener(new PersonalCenterPrivacyClickListener(this));
        msgRemindItem.setOnClickListener(new PersonalCenterMessageRemindClickListener(this));
        blacklistItem.setOnClickListener(new PersonalCenterBlackListClickListener(this));
        cleanCacheItem.setOnClickListener(new PersonalCenterClearCacheClickListener(this));
        exitButton.setOnClickListener(new PersonalCenterLogoutClickListener(this));
    }

    private void setTitle() {
        titleView.setText(getString(R.string.setting));
    }

    private void findViews() {

        topBar = (RelativeLayout)findViewById(R.id.layout_top_bar);

        titleView = (TextView) topBar.findViewById(R.id.title_textView);

        leftButton = (ImageView)topBar.findViewById(R.id.left_imageView);

        payItem = (RelativeLayout)findViewById(R.id.item_relevance_pay);
        privateSetItem = (RelativeLayout)findViewById(R.id.item_private_set);
        msgRemindItem = (RelativeLayout)findViewById(R.id.item_msg_remind);
        blacklistItem = (RelativeLayout)findViewById(R.id.item_blacklist);
        cleanCacheItem = (RelativeLayout)findViewById(R.id.item_clean_cache);

        exitButton = (Button)findViewById(R.id.btn_exit_account);
    }

    final void logout() {

        // The flag is stored as the string "false", not as a boolean.
        PreferenceStore.getInstance(this).putString("sign", "false");

        //get the stored username
        String username = PreferenceStore.getInstance(this).getUsername();

        // Saves the current username with an empty second value, so the username survives the
        // logout.
        PreferenceStore.getInstance(this).saveLogin(username,"");

        final Intent passed_intent = new Intent();
        passed_intent.putExtra( "com.syvario.yoyo.activity.PersonalCenterSetActivity.logout", true );
        // The caller receives RESULT_OK with the logout extra set to true, and then this screen
        // finishes.
        setResult(RESULT_OK, passed_intent);
        finish();
    }

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);

        // Canceled results and results without data are ignored.
        if(resCode == RESULT_OK && data != null) {
            switch(reqCode) {
                case 256:
                    // A missing extra reads as 0.
                    int newCondition = data.getIntExtra("com.syvario.yoyo.activity.verifyCondition", 0);
                    int origin = UserSession.getInstance().getFriendVerifyCondition();

                    // only update when the selection has changed.
                    if(newCondition != origin) {

                        // The new value goes to SetConditionCallback along with this activity;
                        // UserSession is not changed in this method.
                        SocketThreadManager.getInstance().setFriendVerify(newCondition, new SetConditionCallback(this,newCondition));
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_set);
        // findViews must run first, because setTitle and bindListeners use the views it looks up.
        findViews();
        setTitle();
        bindListeners();
    }

}
