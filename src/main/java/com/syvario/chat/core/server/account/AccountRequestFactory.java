/*
 * Adapts AccountRequest's byte constructors to the PacketDecoder interface; AccountRequest exposes
 * an instance of this class as its static parser.
 */
package com.syvario.chat.core.server.account;

import com.syvario.chat.core.server.PacketDecoder;

final class AccountRequestFactory implements PacketDecoder {
    @Override
    public Object decode(byte[] bytes) {
        return parseAccountRequest(bytes);
    }

    @Override
    public Object decodeWithLength(byte[] data, int size) {
        // Bounds the payload by the caller's size rather than by the header's declared size.
        AccountRequest accountRequest = new AccountRequest(data, size);
        return accountRequest;
    }

    public AccountRequest parseAccountRequest(byte[] data){
        AccountRequest accountRequest = new AccountRequest(data);
        return accountRequest;
    }
}
