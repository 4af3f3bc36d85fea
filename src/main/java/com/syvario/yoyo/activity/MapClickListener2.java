/*
 * Handles a tap on MapActivity's map. It adds a marker at the tapped point, adds a second,
 * draggable marker kept as activity.marker, and turns traffic off. It then starts a
 * reverse-geocode search whose result is handled by GeoCodeResultListener, which clears these
 * markers and draws its own. Taps on points of interest only return true.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class MapClickListener2 implements BaiduMap.OnMapClickListener {
	final MapActivity activity;
	MapClickListener2(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(final LatLng latlng) {
		BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka);
		MarkerOptions options = new MarkerOptions().position(latlng).icon(bdA);
		new MarkerOptions().position(latlng).icon(bdA)
			.zIndex(9).animateType(MarkerOptions.MarkerAnimateType.drop);
		activity.baiduMap.addOverlay(options);
		
		// Traffic display is switched off again on every tap.
		activity.baiduMap.setTrafficEnabled(false);
		
		OverlayOptions option = new MarkerOptions()
				.position(latlng).icon(bdA).zIndex(9).draggable(true);
		//在地图上添加Marker
		activity.marker = (Marker) activity.baiduMap.addOverlay(option);
		// activity.marker keeps the draggable marker so MapActivity can reach it later.
		activity.marker.setDraggable(true);
		// The search uses a new LatLng built from the tapped coordinates.
		LatLng ptCenter = new LatLng(latlng.latitude, latlng.longitude);
		// 反Geo搜索
		activity.geoCoder
				.reverseGeoCode((new ReverseGeoCodeOption())
						.location(ptCenter));
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return true;
	}
}
