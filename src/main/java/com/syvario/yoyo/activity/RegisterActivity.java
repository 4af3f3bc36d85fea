/*
 * Runs sign-up for a new account: the user enters a nickname, phone number, verification code and
 * password, picks a gender and a head image, and submits. Text watchers, worker threads
 * (CheckCodeThread, RegisterUploadThread) and callbacks are all given this activity, and it owns a
 * Handler on the main looper. Choosing a head image passes through a chain of activity results:
 * the image selector, then the cropper, and finally the cropped file path is stored. On submit,
 * validateInput checks each field in a fixed order before the request goes to AccountServer with a
 * RegisterCallback. loginAfterRegister and fetchUserInfo are the package-visible follow-up steps.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.account.AccountServer;
import com.syvario.log.AppUtils;
import com.syvario.log.FileUtil;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.ImageCropper;
import com.syvario.yoyo.util.WordFilter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    String TAG = "RegisterActivity";
	private Button okButton = null;
	Button checkCodeButton = null;
	private EditText usernameEditText = null;	
	EditText cellphoneEditText = null;
	private EditText checkCodeEditText = null;
	private EditText passwordEditText = null;
	private RadioButton maleRadioButton = null;;
	private RadioButton femaleRadioButton = null;;
	private ImageView headImageView = null;
	private ImageView returnImageView = null;
	 String headImagePath = null;
	Context context = null;
	
	private TextView termTextView = null;
	
	/**
	 * verifyCodeValid, phoneValid and passwordValid start false and are only read in this class,
	 * by validateInput, so submission is refused until code holding this activity sets them true.
	 */
	boolean verifyCodeValid = false;
	boolean phoneValid = false;
	boolean passwordValid = false;
	boolean headImageValid = false;
	/** Whether the nickname passed the sensitive-word check (SensitiveWordWatcher). */
	boolean unused = false;
	
	/**
	 * nickname is refreshed from the name field on every validateInput call; password and phone
	 * are read by validateInput, onOkClick and loginAfterRegister but are not assigned anywhere in
	 * this class.
	 */
	String nickname = "";
	String password = null;
	String phone = null;
	/**
	 * Passed unchanged to the account request in onOkClick; it starts at 0 and no method here
	 * changes it.
	 */
	int checkCodeSerial = 0;
	
    ProgressDialog progressDialog;
	
	Handler handler = null;
	
	// request code
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int MULTI_IMAGE_REQUEST_CODE = 2;
    private static final int REQUEST_CODE_CROP_PHOTO = 4;
    
	/**
	 * Paths returned by the image selector, which is opened in single mode with a limit of one.
	 */
	private ArrayList<String> selectedPaths;
	/**
	 * Crop destination, created in the selector branch of onActivityResult and read again when the
	 * crop result arrives, so it must keep its value between the two results.
	 */
	private Uri imageUri = null;
	
    /**
     * Created with 60000 ms and 1000 ms, which is one minute in one-second steps; nothing in this
     * class starts it.
     */
    CountDownTimer countDownTimer = new RegisterCountdownTimer(this, 60000L, 1000);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		initViews();
	}
		
	
	private void onTermClick(View v) {
		startActivity(new Intent(this, TermActivity.class));
	}



	private void showToast(String s) {
		CommonUtils.makeCenteredToast(this, s, Toast.LENGTH_SHORT).show();
	}


	/**
	 * Does the work on a new RegisterUploadThread rather than the UI thread; nothing is returned
	 * here, so any outcome has to come back through that thread.
	 */
	void verifyCode(String phone2, String checkCode2) {
		RegisterUploadThread thread = new RegisterUploadThread(this, phone2, checkCode2);
		thread.start();
	}
	
	/**
	 * Each click starts a new CheckCodeThread, and nothing here stops a second click from starting
	 * a second one.
	 */
	private void onCheckCodeClick(View v) {
		Log.d(TAG, "checkCodeButtonClick");
		CheckCodeThread thread = new CheckCodeThread(this);
		thread.start();
	}
	
	/**
	 * Uploads, rather than downloads, the local file to the chat server's image URL using the
	 * current session id. It expects a JSON reply with a relative filepath, stores that path in
	 * UserSession, and copies the local file into the cache directory under the path's last
	 * segment. For example, a reply path of /img/ab.jpg gives <cacheDir>/ab.jpg. A null filePath
	 * does nothing, and any exception, such as a reply without filepath, is printed and swallowed.
	 */
	void downloadHeadImage(String filePath) {
		
		if (filePath != null) {
			FileUtil fileUtil = new FileUtil(UserSession.getInstance().getSessionId(), 3001);
			try {
				String ret = fileUtil.uploadFile(ChatServer.getInstance().getUploadImgUrl(), filePath);
				if (ret != null) {
					JSONObject obj = new JSONObject(ret);
					String operation = obj.getString("filepath"); //相对路径
					UserSession.getInstance().setHeadImagePath(operation);
					AppUtils.copyFile(filePath, AppUtils.getCacheDir() + operation.substring(operation.lastIndexOf('/')));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
	}
	
	/**
	 * Acts only when validateInput passes. It maps the gender choice to 1 for male and 2
	 * otherwise, sends the request through AccountServer.changePassword with a RegisterCallback,
	 * and then shows an indeterminate dialog that stays in the progressDialog field.
	 */
	private void onOkClick(View v) {
		Log.d(TAG, "okButtonClick");
		if (validateInput()) {
	        
			String gender = "0";
			
			// Reads isSelected, the state that onGenderClick and initViews maintain, not
			// isChecked; male is preselected, so gender is 1 unless female was tapped.
			if (maleRadioButton.isSelected()) {
				gender = "1";
			}else {
				gender = "2";
			}
			
			AccountServer.getInstance().changePassword(nickname, password, phone, checkCodeSerial, "", Integer.parseInt(gender), new RegisterCallback(this));
			
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getResources().getString(R.string.register_progress_msg));
            progressDialog.show();
            
		}
	}
	
	/**
	 * The selection comes back to onActivityResult under MULTI_IMAGE_REQUEST_CODE and then goes on
	 * to cropping.
	 */
	private void onHeadImageClick(View v) {
		Log.d(TAG, "headImageViewClick");
		
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		// whether show camera
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
		// max select image amount
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
		// select mode
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
		startActivityForResult(intent, MULTI_IMAGE_REQUEST_CODE);
		
	}

	
	private void onReturnClick(View v) {
		Log.d(TAG, "returnImageViewClick");
		
		finish();
	}
	
	/**
	 * Keeps the two buttons exclusive by hand: the tapped one becomes checked, and both buttons
	 * swap background and selected state, which is what onOkClick later reads.
	 */
	private void onGenderClick(View v) {
		Log.d(TAG, "genderButtonClick");
		((RadioButton)v).setChecked(true);
		if(v.getId() == R.id.male_radioButton){
			femaleRadioButton.setBackgroundResource(R.mipmap.register_gender_untouch);
			maleRadioButton.setBackgroundResource(R.mipmap.register_gender_touch);
			maleRadioButton.setSelected(true);
			femaleRadioButton.setSelected(false);
		}else {
			maleRadioButton.setBackgroundResource(R.mipmap.register_gender_untouch);
			femaleRadioButton.setBackgroundResource(R.mipmap.register_gender_touch);
			maleRadioButton.setSelected(false);
			femaleRadioButton.setSelected(true);
		}
	}
	
	// 初始化控件
	private void initViews() {
		// Has to run after setContentView, since every lookup searches that layout; context is set
		// first because onOkClick builds its dialog from it.
		context = this;
		okButton = (Button) findViewById(R.id.ok_button);
		checkCodeButton = (Button) findViewById(R.id.check_code_button);
		usernameEditText = (EditText) findViewById(R.id.username_editText);
		cellphoneEditText = (EditText) findViewById(R.id.cellphone_editText);
		checkCodeEditText = (EditText) findViewById(R.id.check_code_editText);
		passwordEditText = (EditText) findViewById(R.id.password_editText);
		
		maleRadioButton = (RadioButton) findViewById(R.id.male_radioButton);
		// Male is the default, so onOkClick sends gender 1 if no gender is ever tapped.
		maleRadioButton.setSelected(true);
		femaleRadioButton = (RadioButton) findViewById(R.id.female_radioButton);
		headImageView = (ImageView) findViewById(R.id.header_upload_imageView);
		
		returnImageView = (ImageView) findViewById(R.id.return_imageView);
		termTextView = (TextView) findViewById(R.id.term_textView);
		
		usernameEditText.setHint("取个萌萌哒的名字");
		cellphoneEditText.setHint("请输入手机号码");
		checkCodeEditText.setHint("验证码");
		passwordEditText.setHint("密码");
		
		termTextView.setClickable(true);
		returnImageView.setClickable(true);
		headImageView.setClickable(true);
		// The code button starts disabled, so no code can be requested until something outside
		// this method enables it.
		checkCodeButton.setEnabled(false);
		
		okButton.setOnClickListener(this);
		checkCodeButton.setOnClickListener(this);
		// Clicks on the EditTexts also reach onClick, which has no case for them, so they do
		// nothing.
		checkCodeEditText.setOnClickListener(this);
		usernameEditText.setOnClickListener(this);
		cellphoneEditText.setOnClickListener(this);
		passwordEditText.setOnClickListener(this);
		maleRadioButton.setOnClickListener(this);
		femaleRadioButton.setOnClickListener(this);
		headImageView.setOnClickListener(this);
		returnImageView.setOnClickListener(this);
		termTextView.setOnClickListener(this);
		
		// Bound to the main looper, so messages posted to it run on the UI thread; it exists
		// before any watcher is attached.
		handler = new RegisterHandler(this, getMainLooper());
		cellphoneEditText.addTextChangedListener(new PhoneTextWatcher2(this));//监听手机号码输入
		checkCodeEditText.addTextChangedListener(new CheckCodeTextWatcher(this));//监听验证码输入
		passwordEditText.addTextChangedListener(new PasswordTextWatcher(this));//监听密码输入
		usernameEditText.addTextChangedListener(new SensitiveWordWatcher(this));//监听昵称输入
	}

	/**
	 * Checks fields in order and stops at the first failure with a toast: a non-empty nickname
	 * (also stored in the field), no WordFilter.punctuation entry as a substring, the phone flag
	 * together with CommonUtils.isMobileNumber, the code flag, the password flag, and a chosen
	 * head image.
	 */
	private boolean validateInput() {
		
		nickname = usernameEditText.getText().toString();
		
		if (nickname.length() < 1) {
			showToast(getString(R.string.user_name_cant_be_null));
			return false;
		}
		
		for (String word : WordFilter.punctuation) {
			if (nickname.contains(word)) {
				showToast(getString(R.string.user_nick_contain_illegal_char));
				return false;
			}
		}
		
		// Tests the phone field, not the current text of the phone EditText.
		if (phoneValid == false || CommonUtils.isMobileNumber(phone) == false) {
			showToast(getResources().getString(R.string.register_phone_number_invalid));
			return false;
		}
		
		if (verifyCodeValid == false) {
			showToast(getResources().getString(R.string.register_verify_code_invalid));
			return false;
		}
		
		if (passwordValid == false) {
			showToast(getResources().getString(R.string.register_password_invalid));
			return false;
		}

		// headImagePath is set only by the gallery and crop branches of onActivityResult.
		if (headImagePath == null) {
			showToast(getResources().getString(R.string.no_headimg));
			return false;
		}
		
		return true;
	}
	
	/**
	 * Logs in with the phone and password fields as they stand, with null as the third argument;
	 * AutoLoginCallback2 receives the outcome.
	 */
	final void loginAfterRegister() {
		
		ChatServer.getInstance().login(phone, password, null, new AutoLoginCallback2(this));
	}
	
	/**
	 * Asks ChatServer to reconnect the account, with RegisterResultCallback handling the reply.
	 */
	final void fetchUserInfo() {
		ChatServer.getInstance().reconnectAccount(new RegisterResultCallback(this));
	}
	
	/**
	 * Builds IMG_, then yyyyMMdd, an underscore, HHmmss and .jpg from the current time, so two
	 * calls within the same second produce the same name.
	 */
	private String createImageFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		String picName = dateFormat.format(date);
		
		return picName + ".jpg";
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		// Only ACTION_DOWN is examined. The keyboard hides when a focused EditText is touched
		// outside its bounds, or when focus is not on an EditText, and the event is always passed
		// on afterwards.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (view instanceof EditText) {
				if (AppUtils.isTouchOutsideEditText(view, ev)) {
					AppUtils.hideKeyboard(this);
				}
			} else {
				AppUtils.hideKeyboard(this);
			}
		}
		
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		 // Gallery result: the content URI is turned into a file path through the MediaStore DATA
		 // column and then shown directly; this relies on the query returning a row.
		 if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && resultCode == Activity.RESULT_OK) {
			 if (data != null) {
				Uri uri = data.getData();

				String[] proj = {MediaStore.Images.Media.DATA};
				Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
				cursor.moveToFirst();
				String url = cursor.getString(cursor.getColumnIndex(proj[0]));
				cursor.close();
				headImagePath = url;
				headImageView.setImageURI(uri);
			}
		 }else if (requestCode == MULTI_IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
				
	        	if (data != null) {
					// Joins the paths with newlines and trims the result, so one selection yields
					// just that path: [/sdcard/a.jpg] gives /sdcard/a.jpg.
					selectedPaths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
					StringBuilder sb = new StringBuilder();
					for (String p : selectedPaths) {
						sb.append(p);
						sb.append("\n");
					}
	        	
		        	Uri uri = Uri.fromFile(new File(sb.toString().trim()));
		        	// The crop output goes to a file named by the current time in the app cache
		        	// directory; imageUri holds it because the crop result Intent is not read.
		        	imageUri = Uri.parse("file://" + AppUtils.getCacheDir() + "/" + createImageFileName());
		        	ImageCropper.cropImage(this, uri, imageUri, 1, 1, 640, 640, REQUEST_CODE_CROP_PHOTO);
				}
	        	
	        }else if (requestCode == REQUEST_CODE_CROP_PHOTO && resultCode == Activity.RESULT_OK) {
				
	        	// Crop done: the cropped file is displayed, recorded as the head image path and
	        	// registered with the media store.
	        	ImageCropper.displayImage(this, imageUri, headImageView);
	        	
	        	headImagePath = imageUri.getPath();
	        	ImageCropper.refreshMediaStore(this, imageUri);
			}
	}

	@Override
	public void onClick(View v) {
		// 根据相应的button调用相应的方法
		switch(v.getId()){
			case R.id.return_imageView:
				onReturnClick(v);
				break;
			case R.id.ok_button:
				onOkClick(v);
				break;
			case R.id.header_upload_imageView:
				onHeadImageClick(v);
				break;
			case R.id.male_radioButton:
				onGenderClick(v);
				break;
			case R.id.female_radioButton:
				onGenderClick(v);
				break;
			case R.id.check_code_button:
				onCheckCodeClick(v);
				break;
			case R.id.term_textView:
				onTermClick(v);
				break;
		}
		
	}
	
}
