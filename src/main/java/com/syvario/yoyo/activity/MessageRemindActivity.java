/*
 * Shows the message reminder settings: switches for new-message alerts, sound and vibration, plus
 * do-not-disturb and another reminder row that react to clicks. onCreate looks up views, sets
 * labels and attaches listeners, then loads each switch's saved state from SharedPrefs, defaulting
 * to on.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.SharedPrefs;

public class MessageRemindActivity extends BaseActivity{

	private ViewGroup topBar;
	private TextView titleView;
	private ImageView backButton;
	
	private RelativeLayout acceptNewsRow;
	private TextView acceptNewsLabel;
	private Switch acceptNewsSwitch;
	
	private RelativeLayout voiceRow;
	private TextView voiceLabel;
	Switch voiceSwitch;
	
	private RelativeLayout vibrationRow;
	private TextView vibrationLabel;
	Switch vibrationSwitch;
	
	private RelativeLayout noDisturbRow;
	private RelativeLayout someRemindRow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_remind);
		
		findViews();
		setLabels();
		bindListeners();
		// States load after the listeners are attached, so any switch whose stored value differs
		// from its layout state fires its listener here.
		loadSwitchStates();
		
	}
	
	private void loadSwitchStates(){
		// Each preference key defaults to true when absent, so a fresh install shows all three
		// switches on.
		acceptNewsSwitch.setChecked(SharedPrefs.getBoolean(getApplicationContext(), "isreceiver_new_message_remind", true));
		voiceSwitch.setChecked(SharedPrefs.getBoolean(getApplicationContext(), "isopen_voice_remind", true));
		vibrationSwitch.setChecked(SharedPrefs.getBoolean(getApplicationContext(), "isopen_vibration_remind", true));
	}
	
	private void bindListeners(){
		// FinishClickListener5 receives this activity for the back button.
		backButton.setOnClickListener(new FinishClickListener5(this));
		
		acceptNewsSwitch.setOnCheckedChangeListener(new NewMessageRemindCheckListener(this));
		voiceSwitch.setOnCheckedChangeListener(new VoiceRemindCheckListener(this));
		vibrationSwitch.setOnCheckedChangeListener(new VibrationRemindCheckListener(this));
		someRemindRow.setOnClickListener(new FeatureRemindClickListener(this));
		
		noDisturbRow.setOnClickListener(new DoNotDisturbClickListener(this));
	}

	private void setLabels(){
		titleView.setText("消息提醒");
		acceptNewsLabel.setText("接受新消息提醒");
		voiceLabel.setText("声音");
		vibrationLabel.setText("振动");
	}
	
	/**
	 * Every row reuses the child ids name_textView and toggle_set. The children are therefore
	 * looked up inside their own row, since a lookup over the whole activity would return the
	 * first match only.
	 */
	private void findViews(){
		topBar = (ViewGroup) findViewById(R.id.layout_top_bar);
		
		titleView = (TextView) topBar.findViewById(R.id.title_textView);
		backButton = (ImageView) topBar.findViewById(R.id.left_imageView);
		
		acceptNewsRow = (RelativeLayout) findViewById(R.id.accept_news_remind);
		acceptNewsLabel = (TextView) acceptNewsRow.findViewById(R.id.name_textView);
		acceptNewsSwitch = (Switch) acceptNewsRow.findViewById(R.id.toggle_set);
		
		voiceRow = (RelativeLayout) findViewById(R.id.voice);
		voiceLabel = (TextView) voiceRow.findViewById(R.id.name_textView);
		voiceSwitch = (Switch) voiceRow.findViewById(R.id.toggle_set);
		
		vibrationRow = (RelativeLayout) findViewById(R.id.vibration);
		vibrationLabel = (TextView) vibrationRow.findViewById(R.id.name_textView);
		vibrationSwitch = (Switch) vibrationRow.findViewById(R.id.toggle_set);
	    
		noDisturbRow = (RelativeLayout) findViewById(R.id.no_disturb);
		someRemindRow = (RelativeLayout) findViewById(R.id.some_remind);
		
	}
}
