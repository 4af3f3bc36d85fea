// Stand-in for the Baidu map SDK, which can't be had here: a marker drawn on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

	private final LatLng position;
	private boolean draggable;

	Marker(LatLng position, boolean draggable) {
		this.position = position;
		this.draggable = draggable;
	}

	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}
}
