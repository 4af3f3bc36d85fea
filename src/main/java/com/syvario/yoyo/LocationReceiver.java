/*
 * Receives a location fix, stops the client so only one fix is taken, and passes the coordinates
 * to the helper's callback as a GeoPoint.
 */
package com.syvario.yoyo;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.syvario.log.GeoPoint;

public class LocationReceiver implements BDLocationListener {

  final LocationHelper helper;

  public LocationReceiver(LocationHelper helper) {

    this.helper = helper;
  }

  @Override
  public void onReceiveLocation(BDLocation loc) {

    // The client is stopped first, even when no callback is set.
    helper.locationClient.stop();

    if (helper.context != null) {

      GeoPoint point = new GeoPoint();
      point.setLatitude(loc.getLatitude());
      point.setLongitude(loc.getLongitude());
      helper.context.onSuccess(point);

    }
  }
}
