/*
 * Application entry point that stores the app context in a static, then initializes networking,
 * the SDK helper and the chat manager at process start.
 */
package com.syvario.yoyo;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.syvario.chat.ChatManager;
import com.syvario.chat.core.server.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YOYOApplication extends Application {

  public static Context appContext;
  private static YOYOApplication instance;

  public static String version = "0";
  public static int count = 0;

  public static String token = "";

  /**
   * Created when the class loads, but not usable until onCreate calls init, because its options
   * are set there.
   */
  public static YoyoSdkImpl sdk = new YoyoSdkImpl();

  public final String usernameKey;

  public YOYOApplication() {
    usernameKey = "username";
  }


  public List list = new ArrayList();

  private void registerHxid(){
    String userId = getUsername();
    if(userId != null){
      Map<String,String> maps = new HashMap<>();
      maps.put("hxid", userId);
    }
  }

  public static Context getAppContext() {
    return appContext;
  }

  public String getUsername(){
    return sdk.getUsername();
  }

  @Override
  public void onCreate() {

    super.onCreate();
    // getAppContext returns null before this line; LocationHelper reads it when it is first
    // constructed.
    appContext = this;
    instance = this;
    Log.e("初始化", "en");
    NetworkManager.getInstance().init2(getApplicationContext());

    sdk.init(appContext);
    ChatManager.getInstance().init(appContext);
    // Must follow sdk.init, because getUsername asks the SDK options, which init creates.
    registerHxid();

  }

}
