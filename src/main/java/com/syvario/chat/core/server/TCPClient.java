/*
 * Non-blocking NIO socket channel to one host and port, registered for reads with its own
 * Selector. The constructor connects at once and sets connected from the result. write reconnects
 * when needed and then writes every byte, and reConnect closes and reopens the channel and
 * selector. SocketInputThread reads through getSelector, SocketOutputThread writes through write,
 * and both call closeSocket on failure.
 */
package com.syvario.chat.core.server;

import android.util.Log;

import com.syvario.log.AppUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * Socket操作类，包含初始化，写消息
 *
 */
public class TCPClient {

    SocketChannel socket;
    public boolean connected = false;
    /**
     * instanceCount and tag are static, so each new client renames the shared tag: after a second
     * client, every instance logs under "TCPClient1".
     */
    private static int instanceCount = 0;
    private static String defaultTag = "TCPClient";
    private static String tag = defaultTag;
    private String host;
    private int port;
    private Selector selector;
    private static TCPClient instance = null;

    /**
     * Any failure while opening is caught and only clears connected.
     */
    public TCPClient(String hostIP, int prot) {

        tag = defaultTag + instanceCount;

        instanceCount++;

        Log.d(tag, "HostIp=" + hostIP + " Port=" + prot);
        this.host = hostIP;
        this.port = prot;

        try {
            open();
            connected = true;
        } catch (ConnectException e) {
            connected = false;
            e.printStackTrace();
        } catch (IOException e) {
            connected = false;
            e.printStackTrace();
        } catch (Exception e) {
            connected = false;
            e.printStackTrace();
        }
    }

    @SuppressWarnings("finally")
    public void open() throws IOException {

        Log.d(tag, "initialize");

        boolean result = false;
        try {

            // Opening with an address connects in blocking mode before the channel is switched to
            // non-blocking.
            socket = SocketChannel.open(new InetSocketAddress(host, port));
            if (socket != null) {
                socket.socket().setTcpNoDelay(false);
                socket.socket().setKeepAlive(true);
                socket.socket().setSoTimeout(15000);

                // Registering with a selector requires non-blocking mode; only reads are watched.
                socket.configureBlocking(false);
                selector = Selector.open();

                if (selector != null) {
                    socket.register(selector, SelectionKey.OP_READ);
                    result = true;
                }
            } else {
                Log.e(AppUtils.callerLocation(), "open socket failed:" + host + " port:" + port);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // If registration did not complete, the selector and the channel are closed and
            // nulled, so a failed open leaves neither open.
            if (false == result && selector != null) {
                selector.close();
                selector = null;
            }
            if (false == result && socket != null) {
                socket.close();
                socket = null;
            }
        }
    }

    public void write(byte[] bytes) {
        try {
            Log.d(tag, "sendMsg(byte[] bytes):server:" + host + " port:" + port);
            ByteBuffer buf = ByteBuffer.wrap(bytes);

            // If reconnecting fails, socket is null and the IOException below is thrown.
            if (!isConnect()) {
                reConnect();
            }

            if (socket != null) {
                // A non-blocking write may accept only part of the buffer, so it repeats until
                // nothing remains.
                while (buf.hasRemaining()) {
                    socket.write(buf);
                }
            } else {
                throw new IOException("socket channel is null.");
            }
        } catch (Throwable thrown) {
            // Rethrows checked IO errors without declaring them
            throw sneakyThrow(thrown);
        }
    }

    public synchronized Selector getSelector() {
        return selector;
    }

    public boolean isConnect() {

        Log.d(tag, "isConnect");
        // True only when the flag is set, the channel exists and the channel reports it is
        // connected.
        return connected && socket != null ? socket.isConnected() : false;
    }

    /**
     * Returns the new connected state.
     */
    public boolean reConnect() {

        Log.d(tag, "reConnect");
        closeSocket();
        try {
            open();
            connected = true;
        } catch (IOException e) {
            connected = false;
            e.printStackTrace();
        } catch (Exception e) {
            connected = false;
            e.printStackTrace();
        }
        return connected;
    }

    /**
     * The channel reference is cleared, but the closed selector stays until the next open replaces
     * it; connected is left as it was, so isConnect turns false through the null channel.
     */
    public void closeSocket() {

        Log.d(tag, "closeTCPSocket ip:" + host + " port:" + port);
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (selector != null) {
                selector.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getHost() {

        return host;
    }

    public int getPort() {

        return port;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
