// Stand-in for the Baidu map SDK, which can't be had here: the answer to an address lookup, which
// the app never makes.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
