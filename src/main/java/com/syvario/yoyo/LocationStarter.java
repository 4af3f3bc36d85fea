/*
 * A thread that calls the helper's startLocating, so locating starts off the caller's thread.
 */
package com.syvario.yoyo;

class LocationStarter extends Thread {

  final LocationHelper helper;

  LocationStarter(LocationHelper helper) {

    this.helper = helper;
  }

  @Override
  public void run() {

    super.run();
    helper.startLocating();
  }
}
