/*
 * Second step of a password reset. It takes the phone number from the launching Intent's cellphone
 * extra, shows it, and collects the received code and a new password. checkCodeFilled and
 * passwordFilled start false, and updateResetButton enables reset only when both are true; the two
 * text watchers receive this activity. The resend countdown starts once the views are ready and
 * again on each resend. Resend and reset go to AccountServer with callbacks that receive this
 * activity, and a ResendHandler runs on the main looper.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvario.chat.core.server.account.AccountServer;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.activity.widget.GotoTopBar;

public class ResetPwdResendActivity extends BaseActivity implements View.OnClickListener {

	String TAG = "ResetPwdResendActivity";
	private EditText checkCodeEditText = null;
	Button resendButton = null;
	private Button resetButton = null;
	
	private String cellphone = null;
	String newPassword = null;
	int checkCode = 0;
	
	boolean checkCodeFilled = false;
	boolean passwordFilled = false;
	
	Context context;
	Handler handler;
	
	private final int ACTION_RESEND = 291;
	private final int ACTION_RESET = 292;
	private final int ACTION_CHECK = 293;

	ProgressDialog progressDialog = null;
	
	/**
	 * Created with 60000 ms and 1000 ms, which is one minute in one-second steps.
	 */
	private CountDownTimer countDownTimer = new ResendCountDownTimer(this, 60000, 1000);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		// The Intent must carry extras with a cellphone string; if there are no extras,
		// getExtras() returns null and this line throws.
		cellphone = getIntent().getExtras().getString("cellphone");
		
		setContentView(R.layout.activity_reset_pwd_resend);
		initViews();
		
	}	

	/**
	 * The button is disabled before the code is requested and the countdown restarts, so another
	 * resend waits until something enables the button again.
	 */
	private void onResendClick(View v) {
		Log.d(TAG, "resendClick");
		resendButton.setEnabled(false);
		AccountServer.getInstance().sendIdentifyCode(cellphone, new ResendCallback(this));
		countDownTimer.start();
	}
	
	private void onReturnClick(View v) {
		Log.d(TAG, "returnClick");
		finish();
	}

	/**
	 * Sends the phone, newPassword and checkCode fields as they stand; checkCode starts at 0 and
	 * is not assigned anywhere in this class.
	 */
	private void onResetPwdClick(View v) {
		Log.d(TAG, "resetPwdClick");
		AccountServer.getInstance().resetPassword(cellphone, newPassword, checkCode, new ResetPwdCallback(this));
		progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getResources().getString(R.string.reset_pwd_progress_msg));
        progressDialog.show();
	}

	/**
	 * Applies the result to the reset button and also returns it; with both flags false at start,
	 * reset stays disabled.
	 */
	final boolean updateResetButton() {
		boolean enabled = (checkCodeFilled && passwordFilled);
		resetButton.setEnabled(enabled);
		
		return enabled;
	}

	// 初始化控件
	void initViews() {
		context = this;
		GotoTopBar topBar = (GotoTopBar) findViewById(R.id.layout_reset_password_top_bar);
		topBar.setListener(new ResendCloseListener(this));
		checkCodeEditText = (EditText) findViewById(R.id.check_code_editText);
		resendButton = (Button) findViewById(R.id.resend_check_code_button);
		EditText newPasswordEditText = (EditText) findViewById(R.id.new_password_editText);
		resetButton = (Button) findViewById(R.id.reset_passwrod_button);
		TextView cellphoneTextView = (TextView) findViewById(R.id.cellphone_textView);
		
		resetButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		cellphoneTextView.setText(cellphone);
		resetButton.setEnabled(false);
		
		handler = new ResendHandler(this, getMainLooper());
		checkCodeEditText.addTextChangedListener(new ResetCodeWatcher(this));
		newPasswordEditText.addTextChangedListener(new ResetPasswordWatcher(this));
		
		// The countdown starts as soon as the screen opens, and onResendClick starts it again
		// later.
		countDownTimer.start();
		
	}

	@Override
	public void onClick(View v) {
		// 根据相应的button调用相应的方法
		switch(v.getId()){
			case R.id.resend_check_code_button:
				onResendClick(v);
				break;
			case R.id.return_imageView:
				onReturnClick(v);
				break;
			case R.id.reset_passwrod_button:
				onResetPwdClick(v);
				break;
		}
	}

}
