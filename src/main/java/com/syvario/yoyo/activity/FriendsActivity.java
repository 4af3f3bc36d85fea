/*
 * Displays the activity_friends layout and adds no behaviour beyond what BaseActivity provides.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.os.Bundle;

import com.syvario.yoyo.activity.widget.BaseActivity;

public class FriendsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);

    }
}
