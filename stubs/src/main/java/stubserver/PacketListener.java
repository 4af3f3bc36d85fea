// One TCP port of the stand-in server (see YoyoServer): reads the client's frames (8-byte header of
// four little-endian u16 fields, tag, total size, version, packet id, as PacketHeader writes them)
// and hands each body to the server's ops by packet id.
package stubserver;

import com.syvario.chat.core.ByteUtils;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class PacketListener extends Thread {

	private final YoyoServer server;
	private final int port;
	private final ServerSocket serverSocket = new ServerSocket();
	private final List<Conn> conns = new CopyOnWriteArrayList<>();

	PacketListener(YoyoServer server, int port) throws IOException {
		super("yoyo-server-" + port);
		this.server = server;
		this.port = port;
		setDaemon(true);
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(server.host, port));
	}

	@Override
	public void run() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				Conn conn = new Conn(port, socket);
				conns.add(conn);
				Thread reader = new Thread(() -> serve(conn), getName() + "-conn");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				// closed by close()
			}
		}
	}

	private void serve(Conn conn) {
		try {
			DataInputStream in = new DataInputStream(conn.socket.getInputStream());
			byte[] header = new byte[8];
			while (true) {
				in.readFully(header);
				int size = u16(header, 2);
				int packetId = u16(header, 6);
				if (size < 8) {
					YoyoServer.log("bad packet size " + size + " on port " + port);
					break;
				}
				byte[] body = new byte[size - 8];
				in.readFully(body);
				server.dispatch(conn, packetId, body);
			}
		} catch (EOFException e) {
			// the client closed the connection
		} catch (IOException e) {
			if (!serverSocket.isClosed()) {
				YoyoServer.log("connection on port " + port + ": " + e);
			}
		} finally {
			conn.close();
			conns.remove(conn);
		}
	}

	/** The same reading as PacketHeader's: low byte first. */
	private static int u16(byte[] data, int at) {
		return ByteUtils.bytesToInt(new byte[] {0, 0, data[at + 1], data[at]});
	}

	void close() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			// already closed
		}
		for (Conn conn : conns) {
			conn.close();
		}
		try {
			// the port is free only once the accept loop has woken and ended
			join(1000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
