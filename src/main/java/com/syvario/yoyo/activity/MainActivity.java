/*
 * Hosts the four-tab main screen. onCreate records screen metrics and reads the user name from the
 * intent and the password from PreferenceStore. If either is missing or empty, it leaves for
 * RecommendActivity. Otherwise it either submits AutoLoginRunnable to a single-thread executor
 * behind a cancellable progress dialog, or sends the refresh message to MainHandler. It then
 * builds the tabs and fragments, registers a new-message receiver and starts a location request.
 * initAfterLogin starts message sync, SessionInitThread and FavoriteConfigThread, and onDestroy
 * stops the executor and shuts down ChatServer, the database and caches.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.log.AppUtils;
import com.syvario.yoyo.activity.util.ScreenConfig;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.db.DatabaseManager;
import com.syvario.yoyo.fragment.ActivityFragment;
import com.syvario.yoyo.fragment.ConversationFragment;
import com.syvario.yoyo.fragment.JobFragment;
import com.syvario.yoyo.fragment.PersonFragment;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.JobUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity {

	private RelativeLayout activityTab = null;
	private RelativeLayout jobTab = null;
	private RelativeLayout conversationTab = null;

	private RelativeLayout personTab = null;

	private ImageView activityIcon = null;
	private ImageView jobIcon = null;
	private ImageView conversationIcon = null;
	private ImageView spareIcon = null; // 暂时空缺
	private ImageView personIcon = null;
	/**
	 * Indexed by tab position: 0 activity, 1 job, 2 conversation, 3 person. This is the same order
	 * as fragments.
	 */
	ImageView[] tabIcons = null;
	TextView[] tabLabels = null;
	String userName = null;
	private TextView unreadCountView = null;
	private NewMessageReceiver messageReceiver;
	/**
	 * 后台任务所使用的线程池
	 */
	private ExecutorService executor = null;

	private Handler handler;
	ProgressDialog progressDialog;
	private long lastExitTime = 0;

	LocationClient locationClient;
	private LocationReceiveListener locationListener;


	/** Fragments */
	int currentTab;
	/**
	 * currentTab indexes this array, tabIcons and tabLabels together. initTabs sets it to 1, the
	 * job tab.
	 */
	Fragment[] fragments;
	public ConversationFragment conversationFragment;
	JobFragment jobFragment;
	ActivityFragment activityFragment;
	private PersonFragment personFragment;
	
	/**
	 * Posts what=256 to the MainHandler created in onCreate, so it must not run before handler is
	 * set.
	 */
	final void sendRefreshMessage() {
		Message msg = new Message();
		msg.what = 256;
		handler.sendMessage(msg);
	}	
	/** 提交加载任务  */
	final void submitLoadTask(){
		// The executor has one thread and runs tasks in order, so ConnectRunnable starts only
		// after any earlier AutoLoginRunnable has finished.
		executor.submit(new ConnectRunnable(this));
	}	
	/**  
	 * 处理登录后的初始化操作  
	 */
	final void initAfterLogin(){
		// Message sync starts first, then the session and favorite-config threads run concurrently
		// on their own threads.
		MyApplication.startMessageSync();
		
		// 启动同步线程
		startSyncThread();
		new FavoriteConfigThread(this).start();
	}
	
	/** 启动同步线程 */
	private void startSyncThread() {
		SessionInitThread groupInitialThread = new SessionInitThread(this);
		groupInitialThread.start();
	}
	
	/**
	 * 初始化界面的导航栏
	 */
	private void initTabs() {
		activityTab = (RelativeLayout) findViewById(R.id.re_activity);
		jobTab = (RelativeLayout) findViewById(R.id.re_job);
		conversationTab = (RelativeLayout) findViewById(R.id.re_conversation);
		personTab = (RelativeLayout) findViewById(R.id.re_person);
		activityIcon = (ImageView) findViewById(R.id.activity_imageView);
		jobIcon = (ImageView) findViewById(R.id.job_imageView);
		conversationIcon = (ImageView) findViewById(R.id.conversation_imageView);
		personIcon = (ImageView) findViewById(R.id.person_imageView);
		unreadCountView = (TextView) findViewById(R.id.unread_conversation_count);
		
		tabIcons = new ImageView[4];
		tabIcons[0] = activityIcon;
		tabIcons[1] = jobIcon;
		tabIcons[2] = conversationIcon;
		tabIcons[3] = personIcon;

		tabLabels = new TextView[4];
		tabLabels[0] = (TextView)findViewById(R.id.tv_activity);
		tabLabels[1] = (TextView)findViewById(R.id.tv_job);
		tabLabels[2] = (TextView)findViewById(R.id.tv_conversation);
		tabLabels[3] = (TextView)findViewById(R.id.tv_person);
		// 新建并添加切换事件
		TabClickListener listener = new TabClickListener(this);
		activityTab.setOnClickListener(listener);
		jobTab.setOnClickListener(listener);
		conversationTab.setOnClickListener(listener);
		personTab.setOnClickListener(listener);
		
		// 添加Fragment
		conversationFragment = new ConversationFragment();
		personFragment = new PersonFragment();
		jobFragment = new JobFragment();
		activityFragment = new ActivityFragment();
		// The array order fixes the index mapping shared with tabIcons, tabLabels and currentTab.
		fragments = new Fragment[] { activityFragment, jobFragment, conversationFragment, personFragment };
		// All four fragments are added to one container in a single transaction, and only index 1,
		// the job fragment, is left visible.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragments[0]).add(R.id.fragment_container, fragments[1])
				.add(R.id.fragment_container, fragments[2]).add(R.id.fragment_container, fragments[3])
				.hide(fragments[0]).hide(fragments[2]).hide(fragments[3]).show(fragments[1]).commit();
		currentTab = 1;
		
		// 初始时为求职界面, 将此Tab的图标变成选中状态
		tabIcons[currentTab].setSelected(true);
		tabLabels[currentTab].setTextColor(0xff11d3f6);

		// 注册消息广播接收器
		messageReceiver = new NewMessageReceiver(this);
		// The receiver listens for ChatServer's new-message action and is unregistered in
		// onDestroy.
		IntentFilter filter = new IntentFilter(ChatServer.getInstance().getNewMessageAction());

		// 优先级高，那么能够优先处理接收到新消息的广播
		filter.setPriority(3);
		registerReceiver(messageReceiver, filter);
	}

	private void setupLocation() {
		// The listener and options are set here before onCreate calls locationClient.start().
		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Battery_Saving);
		option.setCoorType("bd09ll"); // 设置百度坐标类型
		// Because the scan span is 0, only one location fix is requested rather than periodic
		// updates.
		option.setScanSpan(0); // 设置扫描间隔，单位是毫秒 当<1000(1s)时，定时定位无效
		option.setIsNeedAddress(false); // 设置是否需要地址信息
		option.setOpenGps(true); //设置是否使用GPS
		option.setLocationNotify(false); //可选，设置是否当GPS有效时按照1S1次频率输出GPS结果，默认false
		option.setIgnoreKillProcess(true); //可选，设置是否在stop的时候杀死定位服务进程
		option.setEnableSimulateGps(true); // 是否需要过滤GPS仿真结果
		option.setIsNeedLocationDescribe(false); //可选，是否需要位置描述信息
		option.setIsNeedLocationPoiList(false); //可选，是否需要周边POI信息
		locationClient.setLocOption(option);
	}
	public int getUnreadCount(){
		return ChatServer.getInstance().getUnreadCount();
	}
	public void updateUnreadBadge(){
		// A count above zero is shown as the number, for example 3 unread shows "3". Zero or less
		// makes the badge INVISIBLE, which keeps its layout space.
		int unreadMsgNum = getUnreadCount();
        if(unreadMsgNum>0){
        	unreadCountView.setText(String.valueOf(unreadMsgNum));
            unreadCountView.setVisibility(View.VISIBLE);
        }else{
            unreadCountView.setVisibility(View.INVISIBLE);
        }
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// 设置屏幕宽高
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		ScreenConfig.getInstance().setDensity(dm.density);// 取得屏幕密度
		ScreenConfig.getInstance().setScreenWidth(dm.widthPixels);
		ScreenConfig.getInstance().setScreenHeight(dm.heightPixels);

		locationClient = new LocationClient(this);
		locationListener = new LocationReceiveListener(this);
		executor = Executors.newSingleThreadExecutor(); 
		handler = new MainHandler(this);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.login_progress_msg));
		progressDialog.setCancelable(true);		
		// Cancelling the dialog, for example with the back key, triggers ExitOnCancelListener.
		progressDialog.setOnCancelListener(new ExitOnCancelListener(this));
		
		Intent intent = getIntent();
		// autoLogin defaults to true when the extra is absent.
		boolean autoLogin = intent.getBooleanExtra("autoLogin", true);
		// The sign preference is written as "true" on every creation, before the credential check.
		PreferenceStore.getInstance(this).putString("sign", "true");
		
		userName = intent.getStringExtra("userName");
		String password = PreferenceStore.getInstance(this).getPassword();

		// Each of the four checks sends the user back. For example, a stored empty password fails
		// even when userName is present.
		if (userName == null || password == null || password.isEmpty() || userName.isEmpty()) {
			CommonUtils.makeCenteredToast(this, getResources().getString(R.string.user_name_or_password_error), Toast.LENGTH_LONG).show();
			Intent intentToRecommend = new Intent(this, RecommendActivity.class);
			intentToRecommend.putExtra("extra_login_fail", true);
			startActivity(intentToRecommend);
			finish();
			return;
		}

		// With autoLogin, the dialog shows while AutoLoginRunnable runs on the executor. Otherwise
		// the handler is told to refresh right away.
		if (autoLogin) {
			executor.submit(new AutoLoginRunnable(this, password));
			progressDialog.show();
		} else {
			sendRefreshMessage();
		}
		
		// Tabs, the receiver and location setup run only when the credential check passed, since
		// the failure branch returns early.
		initTabs();

		setupLocation();
		locationClient.start();		
	}

	@Override
	protected void onDestroy() {
		Log.d("MainActivity", "onDestroy");
		super.onDestroy();
		handler = null;
		
		if(executor != null && !executor.isShutdown()){
			// shutdown lets queued tasks finish but accepts no new ones.
			executor.shutdown();
		}
		executor = null;
		// 注销消息广播接收器
		if (messageReceiver != null) {
			// messageReceiver is still null when onCreate returned early, so unregistering is
			// skipped in that case.
			unregisterReceiver(messageReceiver);
		}		
		// 关闭后台线程
		ChatServer.getInstance().shutdown();
		JobUtils.getInstance(this).release();
		if(locationListener != null){
			locationClient.unRegisterLocationListener(locationListener);
		}
		DatabaseManager.close();
		MyApplication.clearCaches();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The badge is recomputed from ChatServer each time the screen returns to the foreground.
		updateUnreadBadge();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e(AppUtils.callerLocation(), "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e(AppUtils.callerLocation(), "onStop");
	}
}
