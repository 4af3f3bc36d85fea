/*
 * Holds process-wide state: a static contact list, two user maps loaded lazily from
 * DatabaseManager, and handler, looper and thread handles set once in onCreate. Each contact edit
 * writes to the database first and then replaces the matching cached map with a fresh read, so
 * userMap follows getAllUsers and userIndex follows getBlacklist. importContact builds one User
 * per incoming record, and when contacts reaches expectedContactCount, notifyContactsLoaded starts
 * a UserSyncThread. onCreate starts the map SDK, location and crash reporting, and gives
 * ChatServer its context before uploading pending crash files and loading sensitive words.
 */
package com.syvario.yoyo.activity;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.syvario.DataManager;
import com.syvario.yoyo.YOYOApplication;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.log.AppUtils;
import com.syvario.yoyo.db.DatabaseManager;
import com.syvario.yoyo.db.User;
import com.syvario.yoyo.LocationHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class MyApplication extends YOYOApplication {

	/**
	 * Set to this application in onCreate, so getAppContext returns null until onCreate has run.
	 */
	private static Context appContext;
	// 位置管理，定位地址与当前登陆用户的当前地址
	private LocationHelper locationHelper;
	private double latitude;
	private double longitude;
	
	/**
	 * Appends to the in-memory list, persists the user, then reloads userMap from the database so
	 * the map reflects the saved row.
	 */
	public static void addContact(User user) {
		contacts.add(user);
		DatabaseManager.getInstance().saveUser(user);
		userMap = DatabaseManager.getInstance().getAllUsers();
	}

	public static void addContactName(String yid) {
		// Deletes the row for yid and reloads userMap. The contacts list is not changed, so
		// findContactsByName can still return that user.
		DatabaseManager.getInstance().deleteUser(yid);
		userMap = DatabaseManager.getInstance().getAllUsers();
	}
	
	/**
	 * 将闪退的文件上传给服务器
	 */
	private FileUploadThread crashUploader;
	private void uploadCrashFile(String url, File destFile) {
		// Double-checked under lock: only the first call creates and starts a FileUploadThread.
		// Every later call returns without doing anything, even for a different file, because
		// crashUploader stays set.
		if (crashUploader == null) {
			synchronized (lock) {
				if (crashUploader == null) {
					crashUploader = new FileUploadThread(this, url, destFile);
					crashUploader.start();
				}
			}
		}
	}


	public static void saveContacts(List usernameList) {
		// Replaces the whole blacklist with the given names, then reloads userIndex from the
		// database.
		DatabaseManager.getInstance().replaceBlacklist(usernameList);
		userIndex = DatabaseManager.getInstance().getBlacklist();
	}
	
	public static Context getAppContext(){
		return appContext;
	}

	public static void removeContact(User user) {
		DatabaseManager.getInstance().addToBlacklist(user);
		userIndex = DatabaseManager.getInstance().getBlacklist();
	}

	public static void removeContactName(String yid) {
		DatabaseManager.getInstance().removeFromBlacklist(yid);
		userIndex = DatabaseManager.getInstance().getBlacklist();
	}
	
	
	private static MyApplication instance = null;
	private static Thread workerThread;
	private static Handler mainHandler;
	private static Looper mainLooper;
	private static long workerThreadId;
	static List contacts = new ArrayList();
	private static Map userMap = null;
	private static Map userIndex = null;
	private static final Object lock = new Object();
	/**
	 * Compared with contacts.size() for exact equality in notifyContactsLoaded; clearCaches resets
	 * it to 0.
	 */
	static long expectedContactCount = 0;

	// 搜索朋友，本地查找
	public static List findContactsByName(String name) {
		List friends = new ArrayList();

		if (contacts.size() > 0) {
			Iterator it = contacts.iterator();
			while (it.hasNext()) {
				User user = (User) it.next();
				// Case-sensitive substring match on the nickname; an empty name matches every
				// contact.
				if (user.getNickname()
						.contains(name)) {
					friends.add(user);
				}
			}
			return friends;
		} else {
			return friends;
		}
	}

	static void importContact(List properties) {

		// A null list is replaced first, so the following check always passes.
		if (contacts == null) {
			contacts = new ArrayList();
		}
		if (contacts != null) {
			Log.d(AppUtils.callerLocation(), "UpdateContactList");

			// 申请好友信息，本地保存ID信息
			User user = new User();
			// Fixed positions: index 0 gives both yid and username, and index 1 is not read. Index
			// 3 must parse as an int, or Integer.valueOf throws NumberFormatException. Index 4
			// gives male only for exactly "1", so "0" and "2" both give female.
			user.setYid((String) properties.get(0));
			user.setUsername((String) properties.get(0));
			user.setNickname((String) properties.get(2));
			user.setBorn(Integer.valueOf((String) properties.get(3)));
			user.setSex(((String) properties.get(4)).compareTo("1") == 0 ? "male" : "female");
			user.setAvatar((String) properties.get(5)); // 文件的网络地址
			user.setSign((String) properties.get(6));

			// 缓存到本地
			DataManager.getInstance().saveUser(user);
			
			// Only users not already in the index (blacklist) map are added, through addContact,
			// which appends to contacts.
			if ( getUserIndex().get(user.getYid()) == null) {
				addContact(user);
			}
			// Fires the sync thread only when contacts.size() exactly equals expectedContactCount.
			notifyContactsLoaded();
		}
	}

	/**
	 * Nulls the maps so the next getter reloads from the database, and empties contacts.
	 */
	public static void clearCaches() {
		userMap = null;
		userIndex = null;
		contacts = new ArrayList();
		expectedContactCount = 0;
	}

	public static Map getUserMap() {
		// Loaded on first use and again after clearCaches sets it to null. The edit methods
		// replace it with a fresh database read.
		if (userMap == null) {
			userMap = DatabaseManager.getInstance().getAllUsers();
		}
		return userMap;
	}

	public static Map getUserIndex() {
		if (userIndex == null) {
			userIndex = DatabaseManager.getInstance().getBlacklist();
		}
		return userIndex;
	}

	public static void startContactSync() {
		FriendsLoadThread loadThread = new FriendsLoadThread();
		loadThread.start();
	}
	
	public static void startMessageSync() {
		UsersLoadThread usersLoadThread = new UsersLoadThread();
		usersLoadThread.start();
	}
	
	

	/**
	 * 闪退的自动上传
	 */
	private void uploadPendingCrashes() {
		String baseUrl = ChatServer.getInstance().getWebBaseUrl() + "androiderrorinfo.php";
		File crashDir = new File(Environment.getExternalStorageDirectory() + "/crash/");

		String[] fileNames = listCrashFiles();
		if (fileNames != null && fileNames.length > 0) {
			// TreeSet puts the names in String natural order and drops duplicates. Combined with
			// the single-uploader check in uploadCrashFile, only the first name in that order
			// starts a thread.
			TreeSet sortedFiles = new TreeSet();
			sortedFiles.addAll(Arrays.asList(fileNames));

			Iterator it = sortedFiles.iterator();
			while (it.hasNext()) {
				File file = new File(crashDir, (String) it.next());
				uploadCrashFile(baseUrl, file);
			}
		}
	}

	// 获取log日志文件
	private String[] listCrashFiles() {
		String path = Environment.getExternalStorageDirectory() + "/crash/";
		File file = new File(path);
		// File.list returns null when the directory is missing or can't be read;
		// uploadPendingCrashes checks for that.
		return file.list(new LogFileFilter(this));
	}
	
	
    public void setLocation(double latitude, double longitude) {
		   this.latitude = latitude;
		   this.longitude = longitude;
    }

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	static void startContactLoad() {
		LogCleanupThread threadLog = new LogCleanupThread();
		threadLog.start();
	}

	static void notifyContactsLoaded() {
		// Example: with expectedContactCount 3, the import that brings the size to 3 starts one
		// UserSyncThread. An import that brings it to 4 starts none.
		if (contacts.size() == expectedContactCount) {
			UserSyncThread appThread = new UserSyncThread();
			appThread.start();
		}
	}

	static void startGroupSync() {
		UserRemoveThread userRemove = new UserRemoveThread();
		userRemove.start();
	}
	
	/**
	 * 开启闪退自动上传线程
	 */
	public void uploadCrashes(){
		uploadPendingCrashes();
	}

	@Override
	public void onCreate() {

		super.onCreate();

		// Initializes the Baidu map SDK with the application context before the rest of startup.
		SDKInitializer.initialize(getApplicationContext());
		Log.d(AppUtils.callerLocation(), "MyApplication onCreate.");

		
		// 初始化Location Service, 并且获取地址
		locationHelper = LocationHelper.getInstance();		
	    locationHelper.init(getApplicationContext());
	    
	    // 运营工具bugly
	    CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true);		
		
		ChatServer.getInstance().setAppContext(this);
		// Set after ChatServer gets the context and before uploadCrashes, which builds its URL
		// from ChatServer's web base URL.
		appContext=this;
		
		uploadCrashes();

		// The null checks keep the first values if onCreate runs again in the same process.
		// Handler() binds to the calling thread's looper, which is the main thread here.
		if (mainHandler == null) {
			mainHandler = new Handler();
		}

		if (workerThread == null) {
			workerThread = new Thread();
		}
		// getId works on a thread that has not been started, so the id is available at once.
		workerThreadId = workerThread.getId();

		if (mainLooper == null) {
			mainLooper = getMainLooper();
		}
		
		//获取服务器端敏感词库文件集合
		com.syvario.yoyo.util.DataManager.getInstance(this).loadSensitiveWords();

	}
}
