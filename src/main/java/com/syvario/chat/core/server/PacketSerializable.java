/*
 * Contract for objects that render themselves as a byte array.
 */
package com.syvario.chat.core.server;

public interface PacketSerializable {
	public byte[] toBytes();
}
