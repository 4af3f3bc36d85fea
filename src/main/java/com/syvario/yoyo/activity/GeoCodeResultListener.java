/*
 * Handles reverse-geocode results for MapActivity; forward results are ignored. A missing or
 * failed result shows a long centered toast and leaves the map as it is. Otherwise it clears the
 * map, stores the city and coordinates on the activity, places markers at the result point and
 * fills in the address field.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.syvario.yoyo.util.CommonUtils;

class GeoCodeResultListener implements OnGetGeoCoderResultListener {
	final MapActivity activity;
	GeoCodeResultListener(MapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			CommonUtils.makeCenteredToast(activity, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// Clearing first removes the markers MapClickListener2 added for the tap, so the markers
		// at the result point replace them.
		activity.baiduMap.clear();
		activity.address = result.getAddressDetail().city;
		activity.latitude = result.getLocation().latitude;
		activity.longitude = result.getLocation().longitude;
		activity.addMarker(activity.latitude, activity.longitude);
		    
		activity.baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
			.icon(BitmapDescriptorFactory
			.fromResource(R.mipmap.icon_marka)));
		// The field gets the full formatted address, while address keeps only the city that
		// ActivityPlaceClickListener returns as map_city.
		activity.addressEditText.setText(result.getAddress());
	}
}
