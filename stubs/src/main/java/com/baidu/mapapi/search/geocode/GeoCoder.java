// Stand-in for the Baidu map SDK, which can't be had here: a reverse lookup answers, on the main
// looper, with the coordinates it was given ("latitude,longitude" as the address) and an empty
// city; a lookup without a point finds nothing.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private volatile boolean destroyed;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (destroyed) {
			return false;
		}
		final ReverseGeoCodeResult result;
		if (option.location == null) {
			result = new ReverseGeoCodeResult(null, null, null);
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			String address = String.format(Locale.US, "%.6f,%.6f", option.location.latitude, option.location.longitude);
			result = new ReverseGeoCodeResult(option.location, address, "");
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A destroy before the main looper runs this drops the answer.
				if (!destroyed && listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
	}
}
