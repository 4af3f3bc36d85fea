/*
 * Carries an activity type, a position and a callback so ActiveManager.queryActiveList can be
 * queued as a Runnable.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.chat.core.server.active.ActivityType;

class GeoQueryTask implements Runnable {

    final ChatServer outer;
    final ActivityType location;
    final double latitude;
    final double longitude;
    final ResultCallback callback;

    GeoQueryTask(ChatServer outer, ActivityType location, double latitude,
                 double longitude, ResultCallback callback) {
        this.outer = outer;
        this.location = location;
        this.latitude = latitude;
        this.longitude = longitude;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The constructor takes latitude before longitude, while queryActiveList receives
        // longitude first, so the two swap places at this call.
        ActiveManager.getInstance().queryActiveList(location, longitude,
                latitude, callback);
    }

}
