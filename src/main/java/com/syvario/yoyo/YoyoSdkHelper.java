/*
 * Base for the chat SDK setup: init stores the context, takes options from the subclass or falls
 * back to defaults, configures ChatManager and ChatManager2's options, and registers an
 * SdkListener whose success calls onInitialized. Subclasses supply the options and may override
 * the listener and handler hooks. init must run before getUsername, since options is null until
 * then.
 */
package com.syvario.yoyo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.syvario.MessageCallback2;
import com.syvario.chat.ChatManager;
import com.syvario.chat.ChatOptions;
import com.syvario.chat.ChatManager2;
import com.syvario.chat.ConnectionListener;
import com.syvario.chat.MessageListener;

import java.util.Iterator;

public abstract class YoyoSdkHelper {

  /**
   * Points at the most recently constructed helper; each constructor overwrites it.
   */
  private static YoyoSdkHelper instance = null;

  protected Context context = null;

  private boolean initialized;

  protected SdkOptions options = null;

  protected MessageCallback2 listener = null;

  protected String userName = null;

  protected String userId = null;

  protected abstract SdkOptions createOptions();

  /**
   * Returns the name of the running process with this pid, or null. The name is also looked up as
   * a package. If that lookup throws, as it does for a process name that is not a package, the
   * loop continues, no later entry matches the pid, and the result is null.
   */
  private String findProcessName(int pid) {

    ActivityManager activityManager =
            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    String processName = null;
    Iterator<ActivityManager.RunningAppProcessInfo> iterator =
            activityManager.getRunningAppProcesses().iterator();

    PackageManager pm = context.getPackageManager();
    ApplicationInfo appInfo = null;

    ActivityManager.RunningAppProcessInfo appProcess = null;
    while (iterator.hasNext()) {

      try {

        appProcess = iterator.next();
        if(appProcess.pid != pid){
          continue;
        }
        appInfo = pm.getApplicationInfo(appProcess.processName, PackageManager.GET_META_DATA);
        CharSequence label = pm.getApplicationLabel(appInfo);
        processName = appProcess.processName;
        break;
      } catch (Exception e) {
        continue;
      }
    }

    return processName;
  }

  public YoyoSdkHelper() {

    instance = this;
  }

  public synchronized boolean init(Context context) {

    // Repeat calls return at once. The flag is set only after every step succeeds, so a call that
    // throws can be retried.
    if (initialized) {
      return true;
    }

    this.context = context;

    // The context is assigned first because subclasses build their options from it.
    options = createOptions();
    if (options == null) {

      options = new DefaultSdkOptions(this.context);
    }

    Log.e("ewrwetwetwet","process app name : " + findProcessName(android.os.Process.myPid()));

    ChatManager.getInstance().setAutoConnect(false);
    ChatManager.getInstance().init(context);
    Log.e("执行了初始化","----");
    if (options.isChatDebugEnabled())
    {
      ChatManager.getInstance().setDebugMode(true);
    }
    Log.d("YOYOSDKHelper", "initialize YOYOChat SDK");
    initOptions();

    initListener();

    initialized = true;


    return true;

  }

  /**
   * Caches the first non-null name; a null answer is asked for again on the next call.
   */
  public String getUsername() {
    if (userName == null) {
      userName = options.getUsername();
    }
    return userName;
  }

  protected void initListener() {

    Log.d("YOYOSDKHelper", "init listener");
    listener = new SdkListener(this);
    ChatManager2.getInstance().addCallback(listener);
  }

  protected void onInitialized() {

  }

  /**
   * Copies each flag from the SdkOptions into ChatManager2's options; both handler hooks return
   * null here unless a subclass overrides them.
   */
  protected void initOptions() {

    Log.d("YOYOSDKHelper", "init YOYO Options");
    ChatOptions chatOptions = ChatManager2.getInstance().getOptions();

    Log.e("好友请求","---"+options.isFriendRequestEnabled());
    chatOptions.setReconnectEnabled(options.isFriendRequestEnabled());
    chatOptions.setSyncContacts(options.isDebugEnabled());
    chatOptions.setReadReceipt(options.isFriendsEnabled());
    chatOptions.setDeliveryReceipt(options.isGroupEnabled());
    chatOptions.setSendCallbacks(options.isNotifyEnabled());
    chatOptions.setTypingNotice(options.isSoundEnabled());
    chatOptions.setAutoDownload(options.isAutoDownloadEnabled());
    chatOptions.setRoamingSync(options.isRoamingSyncEnabled());

    chatOptions.setMessageListener(createFriendHandler());
    chatOptions.setConnectionListener(createGroupHandler());
  }

  protected ConnectionListener createGroupHandler() {

    return null;
  }

  protected MessageListener createFriendHandler() {

    return null;
  }

}
