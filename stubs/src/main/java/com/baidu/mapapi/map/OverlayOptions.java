// Stand-in for the Baidu map SDK, which can't be had here: what BaiduMap.addOverlay draws.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay toOverlay();
}
