/*
 * Kinds of message body; CMD bodies skip local storage and the success status write.
 */
package com.syvario.chat;

public enum MessageBodyType {
    TXT,
    IMAGE,
    VIDEO,
    LOCATION,
    VOICE,
    FILE,
    CMD
}
