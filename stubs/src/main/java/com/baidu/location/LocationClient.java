// Stand-in for the Baidu location SDK, which can't be had here: when started, the client reports
// one fix to its registered listeners on the main looper. The position comes from the system
// properties yoyo.location.latitude and yoyo.location.longitude, the address (when the option asks
// for it) from yoyo.location.province, .city, .district and .street; by default both are the
// centre of Beijing (Tian'anmen).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		final BDLocation location = currentLocation(option);
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A stop before the main looper runs this drops the fix.
				if (!started) {
					return;
				}
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private static BDLocation currentLocation(LocationClientOption option) {
		double latitude = Double.parseDouble(System.getProperty("yoyo.location.latitude", "39.9087"));
		double longitude = Double.parseDouble(System.getProperty("yoyo.location.longitude", "116.3975"));
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		int locType = option.openGps ? 61 : 161;
		if (!option.needAddress) {
			return new BDLocation(latitude, longitude, locType, time, null, null, null, null);
		}
		return new BDLocation(latitude, longitude, locType, time,
				System.getProperty("yoyo.location.province", "北京市"),
				System.getProperty("yoyo.location.city", "北京市"),
				System.getProperty("yoyo.location.district", "东城区"),
				System.getProperty("yoyo.location.street", "东长安街"));
	}
}
