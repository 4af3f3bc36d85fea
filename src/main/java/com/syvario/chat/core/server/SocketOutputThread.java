/*
 * Writer thread for a TCPClient. addMessage queues a PendingPacket and wakes the thread, which
 * writes each queued packet's bytes in order. It then waits on its own monitor until the next
 * addMessage or stopRunning. A failed write reports error code -2 to the packet's callback and
 * leaves the packet queued, so it is tried again on the next wake. After stopRunning the thread
 * closes the client's socket and ends.
 */
package com.syvario.chat.core.server;

import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketOutputThread extends Thread {

    /**
     * The for loop iterates a CopyOnWriteArrayList snapshot, so removing sent packets inside it
     * does not disturb the iteration.
     */
    private List sendList;
    private TCPClient client = null;
    private boolean running = true;


    public SocketOutputThread(TCPClient client) {
        this.client = client;
        sendList = new CopyOnWriteArrayList();
    }

    public void startRunning() {
        running = true;
    }

    /**
     * Synchronizes on the monitor that run waits on, so notify wakes the writer; it blocks while a
     * send pass holds that lock.
     */
    public void addMessage(PendingPacket sendMsg) {

        Log.d(AppUtils.callerLocation(), "addMsgToSendList(MsgEntity msg)");

        synchronized (this) {
            sendList.add(sendMsg);
            notify();
        }
    }

    /**
     * Returns false only for null data; failures from client.write propagate to the caller as
     * exceptions.
     */
    public boolean sendBytes(byte[] msg) {

        boolean ret = true;
        Log.d(AppUtils.callerLocation(), "sendMsg(byte[] msg) " + client.getPort());

        if (null == msg) {

            DebugLog.logError(AppUtils.callerLocation(), "sendMsg is null");

            ret = false;

        } else {
            try {
                client.write(msg);
            } catch (Exception e) {
                ret = false;
                throw e;
            }
        }

        return ret;
    }

    public void stopRunning() {

        synchronized (this) {
            running = false;
            notify();
        }
    }

    @Override
    public void run() {

        Log.d(AppUtils.callerLocation(), "run start!");

        while (running && !isInterrupted()) {

            synchronized (this) {
                for (Object aList : sendList) {

                    PendingPacket curSendMsg = (PendingPacket) aList;
                    ResultCallback callback = curSendMsg.getCallback();
                    try {
                        sendBytes(curSendMsg.getData());
                        sendList.remove(curSendMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(AppUtils.callerLocation(), e.toString());
                        if (null != callback)
                            callback.onError(-2, e.toString());
                    }
                }
                // A stopRunning that arrived during the pass has already cleared running, so the
                // wait is skipped and the loop exits.
                try {
                    // Sleeps until the next addMessage or stopRunning.
                    if (running) wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after the loop ends, so the client's socket is closed once per thread.
        client.closeSocket();
        Log.e(AppUtils.callerLocation(), "run stop! " + client.getPort());
    }
}
