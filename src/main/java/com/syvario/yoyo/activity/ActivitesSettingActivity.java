/*
 * Settings screen for one activity. It reads ids and state flags from the Intent and takes the
 * activity record from ActivityCache, using the online or offline store as onOffline selects. It
 * then shows only the items the current user may use. onCreate runs findViews first, and runs
 * updateViews and setListeners only when a record was found; without one it shows a toast and
 * attaches no listeners. updateViews decides visibility from isEnd, from whether the session user
 * matches the record's getTotalSize() value, from getPriority(), and from isJoin. Clicks are
 * handled by separate listener classes built with this activity. clearMemberChats,
 * showCancelDialog, showExitDialog and openMemberList are package-visible and are not called
 * within this class.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.file.FileRecord;
import com.syvario.chat.MessageStore;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.CommonUtils;

import java.util.HashMap;

/**
 * 活动设置
 * 
 */
public class ActivitesSettingActivity extends BaseActivity
{
	/**
	 * Extra key for reportType in onCreate; public, static and not final, so any class can read or
	 * reassign it.
	 */
	public static String REPORT_TYPE="report_type";
	public static String REPORT_ID="report_id";

	ProgressDialog progressDialog;
	
	/**
	 * Activity record loaded in onCreate; when the cache has no entry it is null, and updateViews
	 * and setListeners never run.
	 */
	FileRecord activity;
	long activeId =0;
	long selectId =0;
	private long creatorId =0;
	/**
	 * 1 selects ActivityCache.getOnActiveOwner; any other value selects getOffActiveOwner.
	 */
	long onOffline = 0;
	private boolean isJoin =false;
	private boolean isBegin = true;
	private boolean isEnd = true;
	String reportType;
	
	private ViewGroup topBarLayout;
	private TextView titleView;
	private ImageView leftImageView;
	
	/**
	 * 活动聊天消息提醒
	 */
	private RelativeLayout chatRemindItem;
	private TextView chatRemindName;
	TextView chatRemindValue;
	CheckBox chatRemindCheck;
	/**
	 * 邀请好友加入
	 */
	private ViewGroup inviteJoinItem;
	private TextView inviteJoinName;
	/**
	 * 编辑活动资料
	 */
	private ViewGroup editDataItem;
	private TextView editDataName;
	/**
	 * 管理活动成员
	 */
	private ViewGroup managerMemberItem;
	private TextView managerMemberName;
	/**
	 * 我要举报
	 */
	private ViewGroup reportItem;
	private TextView reportName;
	/**
	 * 开始提醒
	 */
	private ViewGroup startRemindItem;
	/**
	 * Member map from the Intent, passed on unchanged by openMemberList; may be null.
	 */
	private HashMap members = null;
	private TextView startRemindName;
	private TextView startRemindValue;
	private CheckBox startRemindCheck;
	private Button cancelButton;
	
	private boolean reserved = false;
	
	/**
	 * Assigned a JoinActivityCallback only when the activity has not ended; otherwise it stays
	 * null.
	 */
	ResultCallback stateListener;
	
	/**
	 * Built at construction, before onCreate, with this activity as its owner.
	 */
	Handler handler = new SettingHandler(this);
	
	/**
	 * Deletes from MessageStore every conversation key ChatServer builds for the activity; a null
	 * or empty key array deletes nothing.
	 */
	void clearMemberChats(long activeId,boolean needForward)
	{
		// 取得该活动的会话编号并逐个删除
		String[] needToClear = ChatServer.getInstance().buildNotifyKeys(activeId, needForward);
		
		if(needToClear != null && needToClear.length >= 1)
		{
			for(String sTmp : needToClear)
			{
				MessageStore.getInstance().deleteConversation(sTmp);
			}
		}
	}
	
	void showToast(String text)
	{
		CommonUtils.makeCenteredToast(this, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Empty; onCreate calls it as the last step, after the listeners are set.
	 */
	private void placeholder()
	{
	}
	
	
	
	/**
	 * 添加事件监听
	 * 
	 */
	private void setListeners()
	{
		// Each listener receives this activity. The member-management row uses ShareClickListener,
		// and the start-reminder CheckBox reports checked changes rather than clicks.
		leftImageView.setOnClickListener(new FinishClickListener3(this));
		chatRemindItem.setOnClickListener(new MessageRemindClickListener(this));
		inviteJoinItem.setOnClickListener(new InviteClickListener(this));
		editDataItem.setOnClickListener(new EditActivityClickListener(this));
		managerMemberItem.setOnClickListener(new ShareClickListener(this));
		reportItem.setOnClickListener(new ReportClickListener(this));
		startRemindCheck.setOnCheckedChangeListener(new CheckedChangeListener(this));
	}
	
	
	
	private void updateViews()
	{
		// Every optional item is hidden first, and the branches below turn on only what the user's
		// role allows. When isEnd is true, only the rows not touched here, such as report, stay
		// visible.
		chatRemindItem.setVisibility(View.GONE);
		inviteJoinItem.setVisibility(View.GONE);
		editDataItem.setVisibility(View.GONE);
		managerMemberItem.setVisibility(View.GONE);
		startRemindItem.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		
		titleView.setText(getResources().getString(R.string.activity_setting));
		chatRemindName.setHint(getResources().getString(R.string.activity_chat_message_remind));
		chatRemindValue.setText(getString(R.string.activity_message_will_be_remind));
		inviteJoinName.setHint(getResources().getString(R.string.invite_the_friend_join));
		editDataName.setHint(getResources().getString(R.string.edit_the_activity_info));
		managerMemberName.setHint(getResources().getString(R.string.manage_the_activity_member));
		reportName.setHint("我要举报");
		startRemindName.setHint(getResources().getString(R.string.activity_start_remind));
		startRemindValue.setHint(getResources().getString(R.string.activity_start_remind_comment));
		
		
		// Ended activities skip all role checks and get no stateListener; isEnd is also true when
		// the extra is missing.
		if (!isEnd) {

			// Creator branch: the record's getTotalSize() value is compared with the session user
			// id, the same value onCreate uses as a fallback creatorId.
			if (activity.getTotalSize() == UserSession.getInstance().getUserId()) {
				editDataItem.setVisibility(View.VISIBLE);
				// With priority 1 the creator can manage members and cancel through
				// ExitClickListener; any other priority leaves only the edit row.
				if (activity.getPriority()==1) {
					managerMemberItem.setVisibility(View.VISIBLE);
					startRemindItem.setVisibility(View.GONE);
					cancelButton.setVisibility(View.VISIBLE);
					cancelButton.setText(getResources().getString(R.string.cancel_activity));
					cancelButton.setOnClickListener(new ExitClickListener(this));
				}else{
					managerMemberItem.setVisibility(View.GONE);
					startRemindItem.setVisibility(View.GONE);
					cancelButton.setVisibility(View.GONE);
				}

			} else if (isJoin) {
				managerMemberItem.setVisibility(View.GONE);
				editDataItem.setVisibility(View.GONE);
				startRemindItem.setVisibility(View.GONE);
				if (!isBegin && activity.getPriority()==1) {
					cancelButton.setVisibility(View.VISIBLE);
				}
				cancelButton.setText(getResources().getString(
						R.string.exit_activity));
				cancelButton.setOnClickListener(new ManageClickListener(this));
			}

			// Created for the creator, for joined users and for uninvolved users alike, as long as
			// the activity has not ended.
			stateListener = new JoinActivityCallback(this);
		}
	}
	
	
	private void findViews()
	{
		topBarLayout = (ViewGroup) findViewById(R.id.layout_top_bar);
		titleView = (TextView) topBarLayout.findViewById(R.id.title_textView);
		leftImageView = (ImageView) topBarLayout.findViewById(R.id.left_imageView);
		
		chatRemindItem = (RelativeLayout) findViewById(R.id.setting_item_chat_remind);
		chatRemindName = (TextView) chatRemindItem.findViewById(R.id.name_textView);
		chatRemindValue = (TextView) chatRemindItem.findViewById(R.id.value_textView);
		chatRemindCheck = (CheckBox) chatRemindItem.findViewById(R.id.iv_icon);
				
		inviteJoinItem = (ViewGroup) findViewById(R.id.setting_item_invite_join);
		inviteJoinName = (TextView) inviteJoinItem.findViewById(R.id.name_textView);
		editDataItem = (ViewGroup) findViewById(R.id.setting_item_edit_data);
		editDataName = (TextView) editDataItem.findViewById(R.id.name_textView);
		managerMemberItem = (ViewGroup) findViewById(R.id.setting_item_manager_member);
		managerMemberName = (TextView) managerMemberItem.findViewById(R.id.name_textView);
		reportItem = (ViewGroup) findViewById(R.id.setting_item_report);
		reportName = (TextView) reportItem.findViewById(R.id.name_textView);
		startRemindItem = (ViewGroup) findViewById(R.id.setting_item_start_remind);
		startRemindName = (TextView) startRemindItem.findViewById(R.id.name_textView);
		
		startRemindValue = (TextView) startRemindItem.findViewById(R.id.value_textView);
		startRemindValue.setVisibility(View.VISIBLE);
		startRemindCheck = (CheckBox) startRemindItem.findViewById(R.id.iv_icon);
		// setClickable(true) lets the CheckBox react to taps itself and toggle its checked state.
		startRemindCheck.setClickable(true);
		
		cancelButton =(Button) findViewById(R.id.detail_btn_gameover);
		
		// Indeterminate, with the processing message; nothing in this class shows it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(getString(R.string.processing_msg));
	}
	
	
	
	
	/**
	 * 取消活动确认提示框
	 */
	final void showCancelDialog()
	{
		// The negative button has no listener, so it only dismisses the dialog; confirming hands
		// off to CancelActivityClickListener.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getString(R.string.confirm_cancel_activity_title));
		builder.setMessage(getString(R.string.confirm_cancel_activity_content));

		builder.setNegativeButton(getString(R.string.cancel_button), null);
		builder.setPositiveButton(getString(R.string.ok_button), new CancelActivityClickListener(this));

		builder.create().show();
	}
	
	
	/**
	 * 退出活动确认提示框
	 */
	final void showExitDialog()
	{
		// Built the same way as showCancelDialog, with QuitActivityClickListener on confirm.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getString(R.string.confirm_exit_title));
		builder.setMessage(getString(R.string.confirm_exit_activity_content));

		builder.setNegativeButton(getString(R.string.cancel_button), null);
		builder.setPositiveButton(getString(R.string.ok_button), new QuitActivityClickListener(this));

		builder.create().show();
	}
	
	/**
	 * 打开活动成员，查看成员列表
	 */
	final void openMemberList()
	{
		// Extras use ActivitesMemberActivity's class name plus the suffixes that screen reads.
		// Case must match: ".CreatorId" here, while this screen reads ".creatorId".
		Intent intent = new Intent(this, ActivitesMemberActivity.class);
		
		intent.putExtra(ActivitesMemberActivity.class.getName()+".activeId", activeId);
		intent.putExtra(ActivitesMemberActivity.class.getName()+".CreatorId", creatorId);
		intent.putExtra(ActivitesMemberActivity.class.getName()+".isEnd", isEnd);
		intent.putExtra(ActivitesMemberActivity.class.getName()+".members", members);
		
		startActivity(intent);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activites_setting);
		Intent intent = getIntent();
		// Extras are keyed by this class name plus a suffix; numbers default to 0, isBegin and
		// isEnd to true, and isJoin to false.
		activeId = intent.getLongExtra(ActivitesSettingActivity.class.getName()+".activeId", 0);
		selectId =intent.getLongExtra(ActivitesSettingActivity.class.getName()+".selectId", 0);
		creatorId =intent.getLongExtra(ActivitesSettingActivity.class.getName()+".creatorId",0);
		// The key suffix is ".mamberMapId" as written; a sender using any other spelling leaves
		// members null.
		members = (HashMap) intent.getSerializableExtra(ActivitesSettingActivity.class.getName()+".mamberMapId");
		
		onOffline =intent.getLongExtra(ActivitesSettingActivity.class.getName()+".onoffline", 0);
		reportType = intent.getStringExtra(REPORT_TYPE);
		isBegin =intent.getBooleanExtra(ActivitesSettingActivity.class.getName()+".isbegin",true);
		isEnd =intent.getBooleanExtra(ActivitesSettingActivity.class.getName()+".isend",true);
		isJoin =intent.getBooleanExtra(ActivitesSettingActivity.class.getName()+".isjoin", false);
		
		// For example, onoffline 1 reads the online store, while 0 or a missing extra reads the
		// offline store.
		if(onOffline==1){
			activity = ActivityCache.getInstance().getOnActiveOwner(activeId);
		}else{
			activity = ActivityCache.getInstance().getOffActiveOwner(activeId);
		}
		// A creatorId of 0, meaning the extra was absent, is filled from the record so
		// openMemberList passes a creator id.
		if(creatorId==0&&activity!=null){
			creatorId = activity.getTotalSize();
		}
		
		findViews();
		// The creator never sees the report row; this runs before the null check below, so it
		// checks activity itself.
		if(activity!=null&&activity.getTotalSize()==UserSession.getInstance().getUserId()){
			reportItem.setVisibility(View.GONE);
			}
		// Without a record only a toast appears; the views stay as laid out and no listeners are
		// attached.
		if(activity == null)
		{
			CommonUtils.makeCenteredToast(this, "fatal error!", Toast.LENGTH_SHORT).show();
		}else{
			updateViews();
			setListeners();
			placeholder();
		}
		
	}
	
}
