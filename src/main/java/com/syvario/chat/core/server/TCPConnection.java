/*
 * Holds login state and listeners for a chat connection. login passes the username and timeout to
 * a lazily created AppClient, with a LoginCallback2 that sets loggedIn. reset clears the flags and
 * drops the AppClient and session, so the next getConnectionManager builds a new AppClient.
 */
package com.syvario.chat.core.server;

import com.syvario.chat.ChatEventListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

public class TCPConnection {

    /**
     * addListener rejects null and duplicates.
     */
    protected Collection listeners = new ArrayList();
    private static final AtomicInteger sequence = new AtomicInteger(0);
    private AppClient connectionManager;
    private EmptyChatStub session;
    boolean loggedIn;

    private boolean stopped;

    public void addListener(ChatEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Returns at once; loggedIn changes only when the callback runs.
     */
    public void login(String username, String password, long timeout) {

        getConnectionManager().requestByStringKey(username, timeout, new LoginCallback2(this));
    }

    public void removeListener(ChatEventListener listener) {
        listeners.remove(listener);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void reset() {
        loggedIn = false;
        stopped = false;
        connectionManager = null;
        session = null;
    }

    public AppClient getConnectionManager() {
        if (null == connectionManager) {
            connectionManager = new AppClient(this);
        }
        return connectionManager;
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Only sets the flag that isStopped reports; reset clears it again.
     */
    public void stop() {
        stopped = true;
    }
}
