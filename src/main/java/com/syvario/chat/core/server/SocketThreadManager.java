/*
 * Owns one TCPClient and starts its reader and writer threads lazily. sendMessage and
 * receiveMessage both call ensureStarted first, so the first use starts both threads. stopThreads
 * signals the threads to stop and drops them, so a later call starts fresh ones on the same
 * client. Receiving polls the reader's queue without waiting.
 */
package com.syvario.chat.core.server;

import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;

/**
 * socket 管理类
 *
 */
public class SocketThreadManager {

    private SocketInputThread socketInput = null;
    private SocketOutputThread socketOutput = null;
    private TCPClient client = null;
    private boolean started = false;

    /**
     * The TCPClient constructor tries to connect at once.
     */
    public SocketThreadManager(String strHostIPAddress, int nPort) {

        client = new TCPClient(strHostIPAddress, nPort);
    }

    public void ensureStarted() {

        synchronized (this) {

            // started keeps the threads from being created twice; both threads share the one
            // client.
            if (!started && client != null) {
                Log.e(AppUtils.callerLocation(), "new SocketThreadManager instance create.");

                socketInput = new SocketInputThread(client);
                socketOutput = new SocketOutputThread(client);

                socketInput.startRunning();
                socketOutput.startRunning();

                socketInput.start();
                socketOutput.start();
                started = true;
            }
        }
    }

    public void sendMessage(byte[] message, ResultCallback callback) {

        Log.d(AppUtils.callerLocation(), "sendMsg:server:" + client.getHost() + " port:" + client.getPort());
        ensureStarted();
        PendingPacket obj = new PendingPacket(message, callback);
        socketOutput.addMessage(obj);

    }

    /**
     * Only signals the threads and does not wait for them; a reader blocked in select keeps going
     * until select returns.
     */
    public void stopThreads() {
        Log.e(AppUtils.callerLocation(), "stopThreads");
        synchronized (this) {
            started = false;
            if (socketInput != null) {
                socketInput.stopRunning();
                socketInput = null;
            }

            if (socketOutput != null) {
                socketOutput.stopRunning();
                socketOutput = null;
            }
        }
    }

    public byte[] receiveMessage() {

        ensureStarted();
        // Returns null when nothing has been received yet.
        PendingPacket pendingMessage = socketInput.pollMessage();
        if (pendingMessage != null) {
            byte[] msg = pendingMessage.getData();
            return msg;
        }
        return null;
    }
}
