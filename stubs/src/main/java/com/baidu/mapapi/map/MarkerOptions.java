// Stand-in for the Baidu map SDK, which can't be had here: how a marker is to be drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

	public enum MarkerAnimateType {
		none, drop, grow
	}

	private LatLng position;
	private BitmapDescriptor icon;
	private int zIndex;
	private boolean draggable;
	private MarkerAnimateType animateType = MarkerAnimateType.none;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions animateType(MarkerAnimateType animateType) {
		this.animateType = animateType;
		return this;
	}

	/**
	 * Icon, z-index and animation are kept here but dropped from the marker, unlike the Baidu SDK,
	 * which draws the marker with them.
	 */
	@Override
	Overlay toOverlay() {
		return new Marker(position, draggable);
	}
}
