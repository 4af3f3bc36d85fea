package com.syvario.chat.core;

/**
 * Converts between an int and 4 big-endian bytes; bytesToInt(intToBytes(v)) gives back v.
 */
public class ByteUtils {

	/**
	 * Reads 4 bytes as a big-endian int (bytes[0] is the most significant byte).
	 */
	public static int bytesToInt(byte[] bytes) {
		// Masking with 0xff stops sign extension, which would turn byte 0x80 into 0xffffff80.
		// Bytes past index 3 are ignored.
		return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16)
				| ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
	}

	/**
	 * Writes an int as 4 big-endian bytes ([0] is the most significant byte).
	 */
	public static byte[] intToBytes(int value) {
		byte[] ret = new byte[4];
		ret[0] = (byte) (value >> 24);
		ret[1] = (byte) (value >> 16);
		ret[2] = (byte) (value >> 8);
		ret[3] = (byte) value;
		return ret;
	}
}
