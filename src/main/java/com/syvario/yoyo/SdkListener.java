/*
 * Passes chat SDK callbacks to the helper: success calls onInitialized, and errors are ignored.
 */
package com.syvario.yoyo;

import com.syvario.MessageCallback2;


class SdkListener implements MessageCallback2 {

  final YoyoSdkHelper helper;

  SdkListener(YoyoSdkHelper helper) {

    this.helper = helper;
  }

  @Override
  public void onError(int code) {

  }

  @Override
  public void onSuccess() {

    helper.onInitialized();
  }
}
