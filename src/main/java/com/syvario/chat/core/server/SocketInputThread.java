/*
 * Background reader for a TCPClient. run loops while running and not interrupted, reconnecting
 * when the client reports no connection and otherwise calling readSocket. readSocket waits on the
 * client's selector and appends each read to a 128 KiB accumulation buffer. It cuts out complete
 * packets whose size PacketHeader reports and queues them with an EmptyCallback in receiveList,
 * which pollMessage drains oldest first for SocketThreadManager.receiveMessage. Every exit from
 * readSocket closes the client's socket, so the next run pass reconnects.
 */
package com.syvario.chat.core.server;

import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketInputThread extends Thread {

    /**
     * Packets in arrival order; readSocket and pollMessage both lock on this list so add and
     * remove(0) do not interleave.
     */
    private List receiveList;
    private TCPClient client;

    /**
     * Cleared by stopRunning or by a closed selector, and checked by both the run loop and the
     * select loop.
     */
    private boolean running = true;
    /**
     * True while readSocket is active, so run does not start a second read; every exit path of
     * readSocket resets it.
     */
    private boolean reading = false;

    public SocketInputThread(TCPClient client) {

        Log.d(AppUtils.callerLocation(), "SocketInputThread()");
        this.client = client;

        receiveList = new CopyOnWriteArrayList();
    }

    public void startRunning() {
        running = true;
    }

    public void stopRunning() {

        running = false;
    }

    /**
     * Removes and returns the oldest queued packet, or null when none is queued; it does not wait
     * for data.
     */
    public PendingPacket pollMessage() {

        PendingPacket msg = null;
        synchronized (receiveList) {
            if (!receiveList.isEmpty()) {
                msg = (PendingPacket) receiveList.remove(0);
            }
        }
        return msg;
    }

    /**
     * Blocks on the client's selector until it stops. It returns when the peer closes, on a read
     * IOException or an invalid packet size, when select reports no keys, or on stop or interrupt.
     * The finally block then cleans up.
     */
    public void readSocket() {

        Log.d(AppUtils.callerLocation(), "readSocket.");

        Selector selector = client.getSelector();
        // Without a selector, reading stays false and run tries again on its next pass.
        if (selector == null) {
            Log.e(AppUtils.callerLocation(), "selector is null.");
            return;
        }

        reading = true;

        // The accumulator is local to this call, so bytes of a partly received packet do not
        // survive a return.
        ByteBuffer receiveBuffer = ByteBuffer.allocate(128 * 1024);
        try {
            try {

                // select blocks until a registered key is ready; a result of 0 ends the loop and
                // the call.
                while ((selector.select() > 0) && running && !isInterrupted()) {

                    for (Iterator<SelectionKey> it = selector.selectedKeys().iterator(); it.hasNext(); ) {

                        SelectionKey key = it.next();

                        // Only keys with data ready to read are handled
                        if (key.isReadable()) {
                            // Get the socket channel for this key
                            SocketChannel socket = (SocketChannel) key
                                    .channel();
                            // Attempt to read bytes from the socket
                            ByteBuffer buffer = ByteBuffer.allocate(1024 * 32);
                            // Limits each read to the space left in the accumulator: with 10 KiB
                            // free, only 10 KiB of the 32 KiB chunk can fill, so put cannot
                            // overflow; a full accumulator gives limit 0, read returns 0 and the
                            // connection is closed.
                            buffer.limit(Math.min(buffer.capacity(), receiveBuffer.remaining()));
                            try {
                                int bytesRead = socket.read(buffer);
                                // -1 means the peer closed the stream; 0 is handled the same way.
                                if (bytesRead <= 0) {
                                    receiveBuffer.clear();
                                    client.closeSocket();
                                    reading = false;
                                    return;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Returning here still runs the finally block, which closes the
                                // socket.
                                return;
                            }
                            receiveBuffer.put(
                                    buffer.array(), 0, buffer.position());

                            buffer.clear();

                            // Keep parsing while at least the minimum packet size is buffered
                            while (receiveBuffer.position() >= 8) {

                                byte[] bytes = receiveBuffer
                                        .array();
                                Log.d(AppUtils.callerLocation(), "try the packet size.");

                                // The header is read from the start of the backing array, which
                                // holds the oldest unconsumed byte because compact moves leftover
                                // bytes to index 0.
                                PacketHeader header = PacketHeader.parse(bytes, bytes.length);
                                int packetSize = header.getPacketSize();
                                // A size of zero or less, or one beyond the 128 KiB capacity, can
                                // never complete, so the connection is dropped instead of waiting.
                                if (packetSize <= 0 || packetSize > receiveBuffer.capacity()) {
                                    Log.e(AppUtils.callerLocation(), "invalid packet size:" + packetSize);
                                    receiveBuffer.clear();
                                    client.closeSocket();
                                    reading = false;
                                    return;
                                }
                                // Example: at position 300 with packetSize 120, bytes 0–119 are
                                // copied out and 180 bytes remain at the front for the next pass;
                                // with packetSize 400 the loop breaks to wait for more data.
                                if (header.getPacketSize() <= receiveBuffer
                                        .position()) {
                                    try {
                                        synchronized (receiveList) {
                                            Log.e(AppUtils.callerLocation(), "receive msg from:server:" + client.getHost() + " port:" + client.getPort());

                                            byte[] byteMsg = new byte[header
                                                    .getPacketSize()];
                                            // flip sets the limit to the buffered count and the
                                            // position to 0, get takes one packet, and compact
                                            // moves the rest to the front and leaves the position
                                            // at the count that remains.
                                            receiveBuffer.flip();
                                            receiveBuffer.get(byteMsg, 0,
                                                    header.getPacketSize());
                                            receiveBuffer.compact();

                                            ResultCallback callback = new EmptyCallback(this);
                                            receiveList.add(new PendingPacket(byteMsg, callback));
                                            Log.d(AppUtils.callerLocation(), "add the msg into receiveMsgList complete:" + byteMsg);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    Log.e(AppUtils.callerLocation(), "the packet size is too small.");
                                    // The incomplete packet stays buffered and is completed by a
                                    // later read.
                                    break;
                                }
                            }
                            try {
                                // Removing the key from the selected set lets the next select
                                // report it again when new data arrives.
                                key.interestOps(SelectionKey.OP_READ);
                                selector.selectedKeys().remove(key);
                            } catch (CancelledKeyException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (ClosedSelectorException e) {
                // A closed selector stops both loops for good, while an IOException from select
                // only ends this readSocket call.
                running = false;
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            // Every exit clears the accumulator, closes the client's socket and selector, and
            // clears reading.
            receiveBuffer.clear();
            client.closeSocket();
            reading = false;
        }
    }

    @Override
    public void interrupt() {
        Log.d(AppUtils.callerLocation(), "interrupt");
        super.interrupt();
    }

    @Override
    public void run() {

        Log.d(AppUtils.callerLocation(), "run start! isStart=" + running);

        // Each pass checks the device network first; with no network it only logs and loops again.
        while (running && !isInterrupted()) {

            Log.d(AppUtils.callerLocation(), "run loop.");

            NetworkManager networkManager = NetworkManager.getInstance();

            if (networkManager.isNetworkConnected2()) {
                Log.d(AppUtils.callerLocation(), "isConnect.");

                // After a reconnect attempt the thread pauses one second; an interrupt during the
                // sleep restores the flag so the loop condition ends the thread.
                if (!client.isConnect()) {
                    client.reConnect();
                    DebugLog
                            .logError(AppUtils.callerLocation(), "TCPClient connect server is fail read thread sleep second1");
                    try {
                        sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                }

                if (client.isConnect()) {
                    // readSocket blocks until the connection ends, so the following pass goes back
                    // through the reconnect check.
                    if (!reading)
                        readSocket();
                    DebugLog.logError(
                            "socket", "TCPClient.instance().isConnect() "
                                    + client.isConnect());

                }
            } else {
                Log.d(AppUtils.callerLocation(), "Network not connect!");
            }
        }
        Log.d(AppUtils.callerLocation(), "run stop! isStart=" + running);
    }

}
