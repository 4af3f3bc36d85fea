// One client connection to the stand-in server (see YoyoServer): replies go out framed with the
// client's own PacketHeader.
package stubserver;

import com.google.protobuf.MessageLite;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketType;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class Conn {

	public final int port;
	final Socket socket;
	private final OutputStream out;
	/** The user last identified on this connection (0 until then). */
	public long userId;

	Conn(int port, Socket socket) throws IOException {
		this.port = port;
		this.socket = socket;
		this.out = socket.getOutputStream();
	}

	public void send(PacketType type, MessageLite message) throws IOException {
		write(new PacketHeader(message.getSerializedSize(), type), message.toByteArray());
	}

	/** A header-only packet, as the token errors (20001, 20002) and UserAlreadyLogin (20003) are sent. */
	public void sendEmpty(PacketType type, int packetId) throws IOException {
		PacketHeader header = new PacketHeader(0, type);
		header.packetId = packetId;
		write(header, new byte[0]);
	}

	private synchronized void write(PacketHeader header, byte[] body) throws IOException {
		out.write(header.toBytes());
		out.write(body);
		out.flush();
	}

	void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
