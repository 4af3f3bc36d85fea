/*
 * Drives the login screen. Two text watchers set the phoneValid and passwordValid flags, and
 * isLoginEnabled copies those flags onto the login button. A click starts LoginThread and shows an
 * indeterminate progress dialog, while a LoginTimeoutTask is scheduled on a reused Timer.
 * requestLogin asks the ChatServer singleton to reconnect the account and reports through
 * LoginCallback. On creation, the saved username and avatar are restored from PreferenceStore, and
 * the return button goes to RecommendActivity with a login-fail flag.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.activity.widget.BaseActivity;

import java.util.Timer;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener
{
	
	String logTag = "LoginActivity";
	Context context = null;
	private ImageView headerImage = null;
	private Button loginButton = null;
	/**
	 * Bound in initViews to the password_editText view and watched by PasswordTextWatcher.
	 */
	private EditText phoneEditText = null;
    /**
     * Bound in initViews to the et_cellphone view inside the cellphone bar. restoreSavedLogin
     * fills it with the saved username, and PhoneTextWatcher watches it.
     */
    private EditText passwordEditText = null;
	
	// 验证结果
	boolean phoneValid = false;
	boolean passwordValid = false;

	// 手机号码
	String phoneNumber = null;
	// 密码
	String password = null;
	
	// 消息处理器
	Handler handler = null;
	// 进度对话框
	ProgressDialog progressDialog = null;
	private Timer timer = null;
	LoginTimeoutTask loginTimeoutTask = null;
	
	/**
	 * 返回事件
	 * 
	 * @param view
	 */
	private void onReturnClick(View view)
	{

		// Sends extra_login_fail as true, the same extra MainActivity sends when credentials are
		// missing. finish() then closes this screen, so back does not return to it.
		final Intent intent = new Intent(this, RecommendActivity.class);
		intent.putExtra("extra_login_fail", true);
		startActivity(intent);
		finish();
	}

	/**
	 * 处理登录事件
	 * 
	 * @param view
	 */
	private void onLoginClick(View view){
		Log.d(logTag, "loginButtonClick");
		// The login runs on its own thread, so the UI thread is free to build and show the dialog
		// below.
		LoginThread loginThread=new LoginThread(this);
		loginThread.start();
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(getResources().getString(R.string.login_progress_msg));
		progressDialog.show();
		
		// One Timer is created lazily and reused for every click. Any earlier pending timeout task
		// is cancelled first, so clicks at t=0 s and t=3 s leave a single task due at t=8 s.
		if(timer==null)
		{
			timer = new Timer();
		}
		if(loginTimeoutTask!=null)
		{
			loginTimeoutTask.cancel();
		}
		loginTimeoutTask = new LoginTimeoutTask(this);
		// 5 * 1000 = 5000 ms, so the timeout fires 5 seconds after the latest click.
		timer.schedule(loginTimeoutTask,5 * 1000);
		
	}

	/**
	 * 忘记密码事件
	 * 
	 * @param view
	 */
	private void onResetPasswordClick(View view){
		Log.d(logTag, "resetPasswordClick");
		Intent intent = new Intent(view.getContext(), ResetPwdActivity.class);
		startActivity(intent);
	}
	
	private void initViews(){
		context = this;
		
		// 登录按钮
		loginButton = (Button) findViewById(R.id.login_button);
		// 密码输入框
		phoneEditText = (EditText) findViewById(R.id.password_editText);
		// 手机号码
		passwordEditText = (EditText) findViewById(R.id.layout_login_cellphone_bar).findViewById(R.id.et_cellphone);
		// 返回按钮
		ImageView returnImage = (ImageView) findViewById(R.id.return_imageView);
		headerImage = (ImageView) findViewById(R.id.header_show_imageView);
		// 重置密码按钮
		TextView resetPasswordText = (TextView) findViewById(R.id.reset_password_textView);
		loginButton.setOnClickListener(this);
		// The button starts disabled and is enabled only through isLoginEnabled, once both
		// validity flags are true.
		loginButton.setEnabled(false);
		returnImage.setClickable(true);
		returnImage.setOnClickListener(this);
		resetPasswordText.setOnClickListener(this);

		// 创建Handler
		handler = new LoginHandler(this, this.getMainLooper());

		// 设置手机号码和密码输入改变监听器
		passwordEditText.addTextChangedListener(new PhoneTextWatcher(this));
		phoneEditText.addTextChangedListener(new PasswordTextWatcher(this));
	}
	
	/**
	 * The result arrives asynchronously on LoginCallback, which holds this activity rather than
	 * returning a value here.
	 */
	final void requestLogin(){
		ChatServer.getInstance().reconnectAccount(new LoginCallback(this));
	}
	
	/**
	 * Returns true only when both flags are set. As a side effect it enables or disables the
	 * button to match, so it must be called on the UI thread.
	 */
	final boolean isLoginEnabled() {
        boolean loginEnabled = true;
        if (passwordValid && phoneValid)
        {
            loginButton.setEnabled(true);
        }
        else
        {
            loginButton.setEnabled(false);
            loginEnabled = false;
        }
        return loginEnabled;
    }
	
	private void restoreSavedLogin() {
        // 填入保存的手机号码
        String cellphone = PreferenceStore.getInstance(this).getUsername();
        // The null check covers calls made before initViews has bound the field. onCreate runs
        // initViews first, so the saved username lands in the et_cellphone field.
        if (cellphone != null && passwordEditText != null) {
            passwordEditText.setText(cellphone);
        }
        String avatarPath = PreferenceStore.getInstance(this).getString("avatar");
        // Loads the avatar only for a non-empty stored path, which is appended to the server's web
        // base URL. The image is resized square to login_user_header_size and rounded, and
        // default_user_header shows while loading or on error.
        if (avatarPath != null && avatarPath.length() > 0) {
            int dimen = (int) getResources().getDimension(R.dimen.login_user_header_size);
            Picasso.with(this).load(ChatServer.getInstance().getWebBaseUrl() + avatarPath).resize(dimen, dimen)
                    .placeholder(R.mipmap.default_user_header).error(R.mipmap.default_user_header)
                    .transform(new RoundedBitmapTransform()).into(headerImage);
        }
    }
	
	@Override
	public void onClick(View view)
	{
		// Any other view id reaches default and is ignored.
		switch (view.getId()) {

			case R.id.return_imageView:
				onReturnClick(view);
				break;

			case R.id.login_button:
				onLoginClick(view);
				break;

			case R.id.reset_password_textView:
				onResetPasswordClick(view);
				break;
			default:
				break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		// restoreSavedLogin writes into views, so it must follow initViews.
		restoreSavedLogin();
	}
	
	@Override
	protected void onDestroy()
	{
		Log.d(logTag,"onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onStop()
	{
		Log.d(logTag,"onStop");
		super.onStop();
	}
	
}
