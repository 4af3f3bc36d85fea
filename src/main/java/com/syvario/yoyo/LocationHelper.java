package com.syvario.yoyo;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.syvario.ResultCallback;

/**
 * Starts a single location fix and forwards it to the callback passed to start2.
 */
public class LocationHelper {

  private static LocationHelper instance = null;

  ResultCallback context = null;
  Context appContext = YOYOApplication.getAppContext();

  public  LocationClient  locationClient = null;
  public  BDLocationListener listener = new LocationReceiver(this);

  public static synchronized LocationHelper getInstance() {
    if (instance == null) {
      instance = new LocationHelper();
    }
    return instance;
  }

  /**
   * Sets the context the location client is created with; it defaults to the application's.
   */
  public void init(Context appContext) {
    this.appContext = appContext;
  }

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
  public void start2(ResultCallback callback) {

    context = callback;

    locationClient = new LocationClient(appContext);

    locationClient.registerLocationListener(listener);

    // Starting happens on a separate thread.
    new LocationStarter(this).start();

  }


}
