/*
 * Lets the user pick one of three friend-verification modes: need check, no check, or reject all.
 * findViews reads the current mode from UserSession as a FriendVerifyMode. The icons are drawn
 * from three SharedPrefs booleans, and onCreate then triggers the click listener of the row that
 * matches the mode. On back, finishWithResult returns the mode's ordinal under the verifyCondition
 * key that PersonalCenterSetActivity reads.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.syvario.UserSession;
import com.syvario.chat.core.server.message.FriendVerifyMode;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.SharedPrefs;

/**
 * Privacy settings screen.
 */
public class PrivacySetActivity extends BaseActivity {
    /**
     * Starts from UserSession's stored condition and is sent back as its ordinal by
     * finishWithResult.
     */
    FriendVerifyMode verifyCondition;
    private TextView titleView;
    private ViewGroup topBar;
    private ImageView leftButton;
    private RelativeLayout toggleItem;
    private Switch distanceSwitch;
    private RelativeLayout needCheckItem,notNeedCheckItem,rejectAddItem;
    ImageView needCheckIcon,notNeedCheckIcon,rejectIcon;
    // the result intent to be passed to the last activity.
    private Intent resultIntent= new Intent();
    private void updateIcons() {
        
        // With no stored values only the need-check icon is blue, since its default is true and
        // the other two default to false; the reject line inverts its test but still shows blue
        // when its flag is true.
        needCheckIcon.setImageResource(SharedPrefs.getBoolean(this, "stranger_need_check", true) ? R.mipmap.blue_ok : R.mipmap.gray_ok);
        notNeedCheckIcon.setImageResource(SharedPrefs.getBoolean(this, "stranger_notneed_check", false) ? R.mipmap.blue_ok : R.mipmap.gray_ok);
        rejectIcon.setImageResource(!SharedPrefs.getBoolean(this, "reject_add_friend", false) ? R.mipmap.gray_ok : R.mipmap.blue_ok);
    }


    private void bindListeners() {

        leftButton.setOnClickListener(new PrivacySetSaveClickListener(this));
        distanceSwitch.setOnCheckedChangeListener(new PrivacyDistanceCheckedListener(this));
        needCheckItem.setOnClickListener(new PrivacyNeedVerifyClickListener(this));
        notNeedCheckItem.setOnClickListener(new PrivacyAutoAcceptClickListener(this));
        rejectAddItem.setOnClickListener(new PrivacyRefuseAllClickListener(this));
    }

    private void initTitle() {

        titleView.setText("隐私设置");

        // The distance toggle row is hidden, though its switch still gets a listener in
        // bindListeners.
        toggleItem.setVisibility(View.GONE);

    }

    private void findViews() {

        topBar = (ViewGroup)findViewById(R.id.layout_top_bar);

        titleView = (TextView) topBar.findViewById(R.id.title_textView);

        leftButton = (ImageView)topBar.findViewById(R.id.left_imageView);

        toggleItem = (RelativeLayout)findViewById(R.id.item_toggle_twotext);
        distanceSwitch = (Switch)toggleItem.findViewById(R.id.toggle_distance);

        needCheckItem = (RelativeLayout)findViewById(R.id.rl_need_check);
        needCheckIcon = (ImageView)findViewById(R.id.isneed_check);

        notNeedCheckItem = (RelativeLayout)findViewById(R.id.rl_notneed_check);
        notNeedCheckIcon = (ImageView)findViewById(R.id.isneed_checking);

        rejectAddItem = (RelativeLayout)findViewById(R.id.rl_reject_add);
        rejectIcon = (ImageView) findViewById(R.id.toggle_reject);

        // Read here rather than in onCreate, so findViews must run before the switch in onCreate.
        verifyCondition = FriendVerifyMode.valueOf(UserSession.getInstance().getFriendVerifyCondition());
    }

    /**
     * Finish the activity and pass back the new mode.
     */
    final void finishWithResult() {

        // PersonalCenterSetActivity compares this ordinal directly with
        // UserSession.getFriendVerifyCondition() and resends only when they differ.
        resultIntent.putExtra("com.syvario.yoyo.activity.verifyCondition", verifyCondition.ordinal());
        this.setResult(RESULT_OK, resultIntent);
        finish();

    }



    @Override
    public void onBackPressed() {
        // Replaces the default back handling; finishWithResult calls finish itself, so leaving by
        // back always sets a result.
        finishWithResult();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_set);
        findViews();
        initTitle();
        bindListeners();
        // Icons are drawn from SharedPrefs before the simulated click below.
        updateIcons();

        // simulate user clicks
        switch (verifyCondition) {
            case autoAccept:
                notNeedCheckItem.callOnClick();
                break;
            case needVerify:
                needCheckItem.callOnClick();
                break;
            case refuseAll:
                rejectAddItem.callOnClick();
                break;
        }

    }



}
