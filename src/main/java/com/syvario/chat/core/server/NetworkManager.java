/*
 * Lazily created singleton that keeps an Android Context and reports whether any network is
 * connected. init2 must store a Context before isNetworkConnected2 can return true; until then the
 * check logs and returns false.
 */
package com.syvario.chat.core.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkManager {

	static NetworkManager instance = null;
	private Context context;

	private NetworkManager() {
	}

	/**
	 * 唯一单例模式
	 * 
	 * @return 单例对象
	 */
	public static synchronized NetworkManager getInstance() {
		Log.d("NetManager", "instance()");
		// The synchronized getInstance keeps two threads from each creating an instance.
		if (instance == null) {
			instance = new NetworkManager();
		}
		return instance;
	}

	/**
	 * 保存上下文
	 */
	public void init2(Context ctx) {
		Log.d("NetManager", "init(Context ctx)");
		context = ctx;
	}

	/**
	 * 检查网络是否连接
	 * 
	 * @return 连接状态
	 */
	public boolean isNetworkConnected2() {
		Log.d("NetManager", "isNetworkConnected()");
		boolean result = false;
		if (context == null) {
			Log.d("NetManager", "context == null");
		} else {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity == null) {
				Log.d("NetManager", "connectivity == null");
			} else {
				// get all network info
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				// A null network list leaves the result false.
				if (info != null) {
					// loop the network info
					for (int i = 0; i < info.length; i++) {
						// The first network in CONNECTED state makes the result true and stops the
						// scan; every other state counts as not connected.
						if (info[i].getState() == NetworkInfo.State.CONNECTED) // check
																				// the
																				// connect
																				// state
						{
							result = true; // set return value
							break; // skip out of loop
						}
					}
				}
			}
		}
		return result;
	}
}
