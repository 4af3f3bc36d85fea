/*
 * Settings screen for an online activity. It reads the activity id from the Intent, looks up its
 * views, sets fixed labels, attaches listeners and shows the chat-reminder state. onCreate must
 * call findViews before setTexts, setListeners and updateChatRemindState, because all three use
 * the fields findViews fills. The reminder flag comes from SharedPrefs key
 * "is_message_remind_online", which defaults to true, and is shown only as the CheckBox's
 * background image.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.SharedPrefs;

/**
 * 线上活动设置
 * 
 */
public class ActivitesSettingOnlineActivity extends BaseActivity
{

	/**
	 * 0 when the Intent has no long under this class name plus ".activeId".
	 */
	long activeId = 0;
	
	private RelativeLayout topBarLayout;
	private TextView titleView;
	private ImageView leftImageView;
	
	/**
	 * 活动聊天消息提醒
	 */
	private RelativeLayout chatRemindItem;
	private TextView chatRemindName;
	/**
	 * Package-visible; its look comes from the background set in updateChatRemindState, not from
	 * its checked state.
	 */
	CheckBox chatRemindCheck;
	
	/**
	 * 邀请好友加入
	 */
	private RelativeLayout inviteJoinItem;
	private TextView inviteJoinName;
	/**
	 * 编辑活动资料
	 */
	private RelativeLayout editDataItem;
	private TextView editDataName;
	
	/**
	 * 我要举报
	 */
	private ViewGroup reportItem;
	private TextView reportName;
	private Button cancelButton;
	
	private void updateChatRemindState()
	{
		boolean isOpen = SharedPrefs.getBoolean(this, "is_message_remind_online", true);
		// true shows blue_ok and false shows gray_ok; the checked state is left unchanged.
		chatRemindCheck.setBackgroundResource(isOpen?R.mipmap.blue_ok:R.mipmap.gray_ok);
	}
	
	
	
	
	private void setTexts()
	{
		titleView.setText("活动设置");
		chatRemindName.setText("活动聊天消息提醒");
		inviteJoinName.setText("邀请好友加入");
		editDataName.setText("编辑活动资料");
		// The report row's label is set as a hint, unlike the other rows, which get text.
		reportName.setHint("我要举报");
	}
	
	/**
	 * 添加事件监听
	 * 
	 */
	private void setListeners()
	{
		// The back icon and each row get their own listener built with this activity; cancelButton
		// gets none.
		leftImageView.setOnClickListener(new OnlineFinishClickListener(this));
		chatRemindItem.setOnClickListener(new OnlineRemindClickListener(this));
		inviteJoinItem.setOnClickListener(new OnlineInviteClickListener(this));
		editDataItem.setOnClickListener(new OnlineEditClickListener(this));
		reportItem.setOnClickListener(new OnlineReportClickListener(this));
	}
	
	
	
	private void findViews()
	{
		topBarLayout = (RelativeLayout) findViewById(R.id.layout_top_bar);
		titleView = (TextView) topBarLayout.findViewById(R.id.title_textView);
		leftImageView = (ImageView) topBarLayout.findViewById(R.id.left_imageView);
		
		chatRemindItem = (RelativeLayout) findViewById(R.id.setting_item_chat_remind);
		chatRemindName = (TextView) chatRemindItem.findViewById(R.id.name_textView);
		chatRemindCheck = (CheckBox) chatRemindItem.findViewById(R.id.iv_icon);
		// Not clickable, so taps fall through to chatRemindItem and its OnlineRemindClickListener.
		chatRemindCheck.setClickable(false);
		
		inviteJoinItem = (RelativeLayout) findViewById(R.id.setting_item_invite_join);
		inviteJoinName = (TextView) inviteJoinItem.findViewById(R.id.name_textView);
		editDataItem = (RelativeLayout) findViewById(R.id.setting_item_edit_data);
		editDataName = (TextView) editDataItem.findViewById(R.id.name_textView);
		reportItem = (ViewGroup) findViewById(R.id.setting_item_report);
		reportName = (TextView) reportItem.findViewById(R.id.name_textView);
		
		cancelButton =(Button) findViewById(R.id.detail_btn_gameover);
		
		
	}
	
	
	
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activites_onlinesetting);
		Intent intent = getIntent();
		activeId = intent.getLongExtra(ActivitesSettingOnlineActivity.class.getName()+".activeId", 0);

		findViews();
		setTexts();
		setListeners();
		
		// Runs last, once the views exist, so the icon shows the stored preference when the screen
		// opens.
		updateChatRemindState();
		
	}
	
}
