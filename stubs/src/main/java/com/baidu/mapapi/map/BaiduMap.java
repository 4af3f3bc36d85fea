// Stand-in for the Baidu map SDK, which can't be had here: the map behind a MapView. It keeps the
// map status (centre and zoom) and the overlays the app adds, and hands taps on the view to the
// click listener as the centre's LatLng.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	private MapStatus status = new MapStatus(null, 12f);
	private final List<Overlay> overlays = new ArrayList<>();
	private OnMapClickListener clickListener;

	BaiduMap() {
	}

	/**
	 * These do nothing here; in the SDK they switch the map's layers on and off.
	 */
	public void showMapPoi(boolean show) {
	}

	public void setTrafficEnabled(boolean enabled) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
	}

	/**
	 * The stand-in has nothing to animate: the new status applies at once.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.toOverlay();
		overlays.add(overlay);
		return overlay;
	}

	public void clear() {
		overlays.clear();
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * A tap on the view: the listener gets the map's centre, when there is one.
	 */
	void tap() {
		if (clickListener != null && status.target != null) {
			clickListener.onMapClick(status.target);
		}
	}
}
