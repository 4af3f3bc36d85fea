/*
 * Message delivery states. Their ordinals are written as the "status" value (SUCCESS "0", FAIL
 * "1", INPROGRESS "2", CREATE "3"), so reordering the constants changes what stored rows mean.
 */
package com.syvario.chat;

public enum MessageStatus {
    SUCCESS,
    FAIL,
    INPROGRESS,
    CREATE
}
