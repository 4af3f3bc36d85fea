package com.syvario.yoyo;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.syvario.ResultCallback;

/**
 * Starts a single location fix and forwards it to the callback passed to start.
 */
public class LocationHelper {

  ResultCallback context = null;

  public  LocationClient  locationClient = null;
  public  BDLocationListener listener = new LocationReceiver(this);

  final void startLocating(){

    LocationClientOption option = new LocationClientOption();

    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    option.setOpenGps(true);
    // A scan span of 0 requests one fix rather than periodic updates.
    option.setScanSpan(0);

    locationClient.setLocOption(option);

    locationClient.start();

  }

  /**
   * The listener must be registered before starting so the first fix is not missed.
   */
  public void start(ResultCallback callback) {

    context = callback;

    locationClient = new LocationClient(com.syvario.YOYOApplication.getAppContext());

    locationClient.registerLocationListener(listener);

    // Starting happens on a separate thread.
    new LocationStarter(this).start();

  }


}
