/*
 * Shows a person's nickname and one action. onCreate reads the id, nick, phone and isFriend extras
 * from the starting intent, then initViews builds the screen. A friend gets the make_a_chat_text
 * label with PersonInfoChatClickListener; anyone else gets the apply_friend_text label with
 * PersonInfoEmptyClickListener. The back button gets PersonInfoBackClickListener.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvario.yoyo.activity.widget.BaseActivity;

/**
 * Show the info of a person.
 */
public class PersonInfoActivity extends BaseActivity {

    /**
     * Null when the extra is absent; nickName alone is replaced with an empty string in onCreate.
     */
    String userId;
    String nickName;
    private String phone;
    Context context;
    private boolean isFriend = false;
    private Handler handler;
    private final int  requestCode = 256;


    private ImageView femaleIcon, maleIcon,backButton;
    private TextView nameView,actionView,titleView,rightTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);


        Intent startIntent = getIntent();
        userId = startIntent.getStringExtra("id");
        nickName = startIntent.getStringExtra("nick");
        phone = startIntent.getStringExtra("phone");
        // Defaults to false, so a missing extra shows the non-friend action.
        isFriend = startIntent.getBooleanExtra("isFriend",false);
        
        if(nickName == null) {
            nickName = "";
        }
        
        initViews();
        
    }

    
    private void initViews(){

        context = this;
        
        View topBar = findViewById(R.id.person_info_topbar);
        backButton = (ImageView)topBar.findViewById(R.id.left_imageView);
        titleView = (TextView) topBar.findViewById(R.id.title_textView);
        rightTextView = (TextView) topBar.findViewById(R.id.right_textView);

        femaleIcon = (ImageView) findViewById(R.id.iv_female);
        maleIcon = (ImageView)findViewById(R.id.iv_male);

        // The male icon is always hidden here, while the female icon keeps its layout state.
        maleIcon.setVisibility(View.GONE);

        actionView = (TextView) findViewById(R.id.tv_person_info_action);
        nameView = (TextView)findViewById(R.id.tv_person_info_name);
        nameView.setText(nickName);
        if(isFriend) {
            
            actionView.setText(getResources().getText(R.string.make_a_chat_text));
            actionView.setOnClickListener(new PersonInfoChatClickListener(this));
            
        }else {
            
            actionView.setText(getResources().getText(R.string.apply_friend_text));
            actionView.setOnClickListener(new PersonInfoEmptyClickListener(this));
            
        }

        backButton.setOnClickListener(new PersonInfoBackClickListener(this));
        
        // Given the main looper and created only after every view has been looked up.
        handler = new PersonInfoHandler(this, getMainLooper());


    }


    
}
