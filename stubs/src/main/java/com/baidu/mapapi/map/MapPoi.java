// Stand-in for the Baidu map SDK, which can't be had here: a point of interest on the map. The
// stand-in map shows none, so no tap ever reports one.
package com.baidu.mapapi.map;

public class MapPoi {
}
