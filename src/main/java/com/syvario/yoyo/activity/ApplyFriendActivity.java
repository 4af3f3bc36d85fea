/*
 * Sets up a screen for sending a friend request to one user. onCreate reads the target user's id
 * from the launching Intent, then looks up the views, fills the title bar and attaches click
 * listeners, in that order. Both listeners are separate classes that receive this activity, so
 * they can reach the package-visible fields contentEditText, userId and progressDialog. The
 * progress dialog is only created and configured here, with an indeterminate spinner and the
 * processing message.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvario.yoyo.activity.widget.BaseActivity;

public class ApplyFriendActivity extends BaseActivity  {

    private ViewGroup layoutTopBar;
    private TextView titleTextView;
    private TextView rightTextView;
    private ImageView leftImageView;
    private TextView checkTextView;

    EditText contentEditText;

    long userId;

    ProgressDialog progressDialog;

    /**
     * The back arrow and the right-hand apply text each get a listener that holds this activity.
     * Call this only after initViews, because both views stay null until then.
     */
    private void bindListeners() {
        leftImageView.setOnClickListener(new ApplyFinishClickListener(this));
        rightTextView.setOnClickListener(new ApplyFriendClickListener(this));
    }


    /**
     * The right-hand text acts as the apply button, so it is made visible. Both the title and the
     * button label come from string resources.
     */
    private void setupTitleBar() {
        titleTextView.setText(getString(R.string.apply_friend_text));

        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(getString(R.string.apply));
    }

    private void initViews() {
        layoutTopBar = (ViewGroup) findViewById(R.id.layout_top_bar);
        titleTextView = (TextView) layoutTopBar.findViewById(R.id.title_textView);
        rightTextView = (TextView) layoutTopBar.findViewById(R.id.right_textView);
        leftImageView = (ImageView) layoutTopBar.findViewById(R.id.left_imageView);

        contentEditText = (EditText) findViewById(R.id.content_editText);
        checkTextView = (TextView) findViewById(R.id.ischeck);

        // Created once for each activity instance with an indeterminate spinner, and not shown
        // here.
        progressDialog=new ProgressDialog(ApplyFriendActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.processing_msg));
        progressDialog.setIndeterminate(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_friend);

        Intent intent=getIntent();
        // The extra key is this class's fully qualified name plus ".userId". A missing extra
        // yields 0.
        userId = intent.getLongExtra(ApplyFriendActivity.class.getName()+".userId", 0);

        // Order matters: setupTitleBar and bindListeners use the views that initViews looks up.
        initViews();
        setupTitleBar();
        bindListeners();
    }
}
