package com.syvario.chat.core.server;

import com.a.a.fq;

public interface PacketDecoder {

	Object decode(byte[] data) throws fq ;
	Object decodeWithLength(byte[] data, int len) throws fq ;
}
