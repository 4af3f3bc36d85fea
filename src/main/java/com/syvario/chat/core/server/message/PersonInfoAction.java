/*
 * Person-info request kinds; the ordinals are the act values PersonInfoPacket writes and reads
 * back.
 */
package com.syvario.chat.core.server.message;

public enum PersonInfoAction {
    Holder, PERSONALINFO_QUERY_SIMPLE, PERSONALINFO_QUERY_MULTI;

    /**
     * Any value other than 1 or 2, such as 0 or -1, gives Holder.
     */
    public static PersonInfoAction valueOf(int ordinal) {
        PersonInfoAction result = Holder;
        switch (ordinal) {
            case 1:
                result = PERSONALINFO_QUERY_SIMPLE;
                break;
            case 2:
                result = PERSONALINFO_QUERY_MULTI;
                break;
        }
        return result;
    }
}
