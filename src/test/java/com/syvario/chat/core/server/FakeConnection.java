package com.syvario.chat.core.server;

import com.google.protobuf.MessageLite;
import com.syvario.ResultCallback;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A connection for the managers' receive loops: it keeps what they send, and hands the packets a
 * test feeds it to the receive loop run on the feeding thread only (the managers' own pollers get
 * nothing), so a test drives one loop run by hand.
 */
public class FakeConnection extends SocketThreadManager {
    /**
     * Shared by every instance and opened once; nothing ever accepts on it, so connections to it
     * get no answer.
     */
    private static ServerSocket loopback;

    public final List<byte[]> sent = new CopyOnWriteArrayList<byte[]>();
    private final Queue<byte[]> incoming = new ConcurrentLinkedQueue<byte[]>();
    private volatile Thread reader;

    public FakeConnection() {
        // useLoopback() runs before the superclass constructor, so the managers already see the
        // loopback addresses.
        super("127.0.0.1", useLoopback());
    }

    /**
     * Points every server address of ChatServer at a socket of this machine that never answers,
     * so the managers' own connections go nowhere else; returns its port.
     */
    public static synchronized int useLoopback() {
        try {
            if (loopback == null) {
                // Port 0 has the system pick a free port.
                loopback = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // ChatServer is created first, so the addresses set below come after whatever its creation
        // does.
        ChatServer.getInstance();
        ChatServer.chatHost = ChatServer.messageHost = ChatServer.fileHost = ChatServer.pushHost = "127.0.0.1";
        ChatServer.chatPort = ChatServer.messagePort = ChatServer.filePort = ChatServer.pushPort = loopback.getLocalPort();
        return loopback.getLocalPort();
    }

    /** Gives ChatServer back the addresses its configuration names. */
    public static void restoreServers() {
        ChatServer.getInstance().applyServerConfig();
    }

    /** An 8-byte header of the given type followed by the message, as a server sends it. */
    public static byte[] frame(PacketType type, MessageLite body) {
        byte[] header = new PacketHeader(body.getSerializedSize(), type).toBytes();
        byte[] packet = new byte[header.length + body.getSerializedSize()];
        System.arraycopy(header, 0, packet, 0, header.length);
        // The body is serialized again here; body.getSerializedSize() gives the length the header
        // announces.
        System.arraycopy(body.toByteArray(), 0, packet, header.length, body.getSerializedSize());
        return packet;
    }

    /** Queues packets for the next receive loop run on the calling thread. */
    public void feed(byte[]... packets) {
        // The last thread to feed is the only one that reads; feeding from another thread moves
        // every queued packet to it.
        reader = Thread.currentThread();
        for (byte[] packet : packets) {
            incoming.add(packet);
        }
    }

    @Override
    public byte[] receiveMessage() {
        // Any other thread gets null, as if nothing had arrived.
        return Thread.currentThread() == reader ? incoming.poll() : null;
    }

    @Override
    public void sendMessage(byte[] message, ResultCallback callback) {
        // The callback is never called.
        sent.add(message);
    }

    @Override
    public void ensureStarted() {
    }

    @Override
    public void stopThreads() {
    }
}
