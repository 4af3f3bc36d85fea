/*
 * First step of a password reset. The user types a phone number, which a ResetPhoneTextWatcher
 * given this activity follows. The receive-code button starts a PhoneCheckThread and shows an
 * indeterminate progress dialog. A ResetPwdHandler on the main looper is created for this
 * activity; cellphone, countDown and lastSendTime are package-visible and no method here writes
 * them.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.activity.widget.GotoTopBar;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener 
{
	String TAG = "ResetPwdActivity";
	Button checkCodeButton = null;	
	String cellphone = null;
	int countDown = 0;
	long lastSendTime = 0;
	
	Context context = null;
	Handler handler;
	
	ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		initViews();
	}

	void initViews() {
		context = this;
		GotoTopBar topBar = (GotoTopBar) findViewById(R.id.layout_reset_password_top_bar);
		topBar.setListener(new ResetPwdCloseListener(this));
		View layout = findViewById(R.id.layout_cellphone);
		EditText cellphoneEditText = (EditText) layout.findViewById(R.id.et_cellphone);
		checkCodeButton = (Button) findViewById(R.id.recive_check_code_button);
		
		cellphoneEditText.setOnClickListener(this);
		checkCodeButton.setOnClickListener(this);
		
		// Starts disabled, so no PhoneCheckThread can run until something outside initViews
		// enables the button.
		checkCodeButton.setEnabled(false);
		
		handler = new ResetPwdHandler(this, getMainLooper());
		cellphoneEditText.addTextChangedListener(new ResetPhoneTextWatcher(this));
	}

	/**
	 * The thread starts before the dialog appears; the dialog is kept in the progressDialog field.
	 */
	private void onRecvCheckCodeClick(View v) {
		Log.d(TAG, "recvCheckCodeButtonClick");
		PhoneCheckThread thread = new PhoneCheckThread(this);
		thread.start();
		
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getResources().getString(R.string.receive_verify_code_progress_msg));
        progressDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// 根据相应的button调用相应的方法
		switch(v.getId()){
			case R.id.recive_check_code_button:
				onRecvCheckCodeClick(v);
				break;
		}
	}
	
}
