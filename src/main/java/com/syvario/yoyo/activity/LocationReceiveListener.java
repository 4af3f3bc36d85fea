/*
 * Takes one device location for MainActivity. For the three accepted location types it stores
 * latitude and longitude on MyApplication, saves the time and both coordinates as strings in
 * PreferenceStore, then stops the client.
 */
package com.syvario.yoyo.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**实现拿到地理位置信息的类**/
public class LocationReceiveListener implements BDLocationListener {
	final MainActivity activity;
	public LocationReceiveListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		/**Receive Location**/
		switch (location.getLocType()) {
		case 61://GPS定位结果
		case 66://离线定位结果
		case 161://网络定位结果
			((MyApplication) activity.getApplication()).setLocation(location.getLatitude(), location.getLongitude());
	        PreferenceStore.getInstance(activity).putString("time", location.getTime());
	        PreferenceStore.getInstance(activity).putString("longitude", String.valueOf(location.getLongitude()));
	        PreferenceStore.getInstance(activity).putString("latitude", String.valueOf(location.getLatitude()));
	        //关闭定位，仅获取一次
	        activity.locationClient.stop();
			break;
		// Any other type leaves everything unchanged, and the client keeps running until a later
		// callback brings an accepted type.
		default://状态异常
			break;
		}
	}
}
