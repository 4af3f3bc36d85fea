package com.syvario.chat.core.server;

import com.syvario.ResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A callback that writes down each call: the result object, or "error CODE". */
public class Recorder implements ResultCallback {
    public final List<Object> calls = new CopyOnWriteArrayList<Object>();

    @Override
    public void onSuccess(Object result) {
        calls.add(result);
    }

    @Override
    public void onError(int code, String message) {
        // Only the code is kept, so tests compare with strings such as "error -1005".
        calls.add("error " + code);
    }
}
