package com.syvario.yoyo;

import com.syvario.ChatCallback;


/**
 * Forwards chat readiness to the helper; errors are ignored.
 */
class SdkListener implements ChatCallback {

  final YoyoSdkHelper helper;

  SdkListener(YoyoSdkHelper helper) {

    this.helper = helper;
  }

  @Override
  public void onError(int code) {

  }

  @Override
  public void onReady() {

    helper.onInitialized();
  }
}
